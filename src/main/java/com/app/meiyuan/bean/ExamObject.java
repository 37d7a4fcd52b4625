/*
 * Wraps a Concise object with one exam paper's summary: titles, share fields, province, teacher
 * and admin ids, time fields and submission status.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;

/**
 * 试卷概括
 *
 */
public class ExamObject extends BaseObject implements Serializable{
	
	public Concise data;
	
	/**
	 * Time fields such as btime, etime, start_time and end_time are Strings, while lkid,
	 * signup_limit and submit_count are ints that read 0 when never set.
	 */
	public static class Concise implements Serializable{
		public String provinceid;
		public String desc;
		public String title;
		public String share_title;
		public String share_img;
		public int lkid;
		public String newsid;
		public String provincename;
		public String btime;
		public String etime;
		public String ctime;
		public String adminid;
		public String teacher_id;
		public String start_time;
		public String end_time;
		public int signup_limit;
		public String is_submit;
		public String lk_share_url;
		public String paper_share_url;
		public int submit_count;
		public String rank_status;
		public String status;
	}
	

}
