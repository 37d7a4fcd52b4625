/*
 * Wraps an admin-status reply: the affected uid and an int isadmin flag.
 */
package com.app.meiyuan.bean;

public class SetAdminObject extends BaseObject{

	public Data data;
	
	public static class Data{
		public String uid;
		public int isadmin;
	}
}
