/*
 * Models a works list response whose WorksItem holds a selection type, a catalog and a list of
 * WorksListHotObject.Works records. Its Share, Comment and Praise types, unlike WorksItem and
 * Catalog, do not implement Serializable.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Declared Serializable; the nested WorksItem and Catalog types it holds are Serializable as well.
 */
public class WorksListItemObject extends BaseObject implements Serializable {
	public WorksItem data;
	@Override
	public String toString() {
		return "WorksListItemObject{" +
				"data=" + data +
				'}';
	}

	/**
	 * Serializable; content reuses WorksListHotObject.Works, which is too.
	 */
	public static class WorksItem implements Serializable {
		public int choose_type;
		public Catalog catalog;
		public ArrayList<WorksListHotObject.Works> content;
		@Override
		public String toString() {
			return "WorksItem{" +
					"content=" + content +
					", choose_type=" + choose_type +
					'}';
		}
	}

	/**
	 * Separate from WorksListHotObject.Catalog despite identical fields, so turning one into the
	 * other needs a field-by-field copy.
	 */
	public static class Catalog implements Serializable {
		public String id;
		public String name;
		public ArrayList<TagGroupObject> tag_group;
	}

	public static class Share {
        public int num;
		public String url;

		@Override
		public String toString() {
			return "Share{" +
					"num=" + num +
					", url='" + url + '\'' +
					'}';
		}
	}

	public static class Comment {
        public int num;

		@Override
		public String toString() {
			return "Comment{" +
					"num=" + num +
					'}';
		}
	}


	/**
	 * Holds only the count and flag, with no user list, unlike the praise types in the other works
	 * classes.
	 */
	public static class Praise {
        public int num;
	    public boolean flag;

		@Override
		public String toString() {
			return "Praise{" +
					"num=" + num +
					", flag=" + flag +
					'}';
		}
	}


}
