/*
 * Holds one group's details under data. Nearly every value is a String, while isadmin is an int.
 * members_list reuses the contact record type for the group's members.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupInfoObject extends BaseObject implements Serializable{

	public Data data;
	

	public static class Data implements Serializable {
		public String teamid;
		public String teamname;
		public String avatar;
		public String intro;
		public String city;
		public String school;
		public String membercount;
		public String backurl;
		public String notice;
		public String noticetime;
		public String addtime;
		public String uid;
		public String ctime;
		public String password;
		public String verify;
		public String ukind;
		public String sname;
		public String provinceid;
		public String genderid;
		public String professionid;
		public String featureflag;
		public int isadmin;
		
		/**
		 * Null when absent; check before iterating.
		 */
		public ArrayList<ContactsObject.Data> members_list;
	}
}
