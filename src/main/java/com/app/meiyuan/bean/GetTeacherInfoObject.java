/*
 * Carries one teacher's queue and correction state under data, all as Strings; both levels are
 * Serializable, so the whole response can be serialized.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;

public class GetTeacherInfoObject extends BaseObject implements
		Serializable {

	public Data data;
	
	public static class Data implements Serializable {
		public String uid;
		public String queuenum;
		public String gaincoin;
		public String correctnum;
		public String issketch;
		public String isdesign;
		public String isdrawing;
		public String iscolor;
		public String status;
		public String isprivate;
	}
}
