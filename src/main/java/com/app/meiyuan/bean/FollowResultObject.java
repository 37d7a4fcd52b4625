/*
 * Wraps a list of follow results, each with the target uid, an int type and a Coin holding a count
 * and a task type.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

/**
 * 粉数据包装类
 *
 */
public class FollowResultObject extends BaseObject{

	public ArrayList<FollowResultData> data;
	
	public static class FollowResultData{
		public String follow_uid;
		public int type;//类型： 0- 取消关注 1-关注 2-互相关注'
		/**
		 * cointask starts null, so check it before reading the count.
		 */
		public Coin cointask;
	}

	public static class Coin {
		public String cointcount;
		public String tasktype;
	}
}
