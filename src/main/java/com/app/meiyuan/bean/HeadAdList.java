/*
 * Holds a list of ad entries under data. Every Content field, counts and order included, is a
 * String, so parse numbers such as listorder before sorting.
 */
package com.app.meiyuan.bean;

import java.util.List;

public class HeadAdList extends BaseObject {

	public List<Content> data;

	public static class Content {

		public String advid;
		public String advuid;
		public String topimage1;
		public String topimage2;
		public String param2;
		public String param1;
		public String param4;
		public String hits;
		public String param3;
		public String clickcount;
		public String ctime;
		public String typeid;
		public String status;
		public String listorder;
		public String channelid;
		public String param5;
		public String topimage;
	}

}
