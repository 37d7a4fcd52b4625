/*
 * Models a hot works list response. Its data holds one WorksItem with a selection type, a total
 * count, a catalog, a list of Works and a list of featured users. Works is the per-post record,
 * carrying author, text, images and its own share, comment and praise counters, and
 * WorksListItemObject reuses it for its content list. All nested types implement Serializable.
 * WorksItem's toString prints only part of its fields.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WorksListHotObject extends BaseObject implements Serializable {
	public WorksItem data;
	@Override
	public String toString() {
		return "WorksListItemObject{" +
				"data=" + data +
				'}';
	}

	public static class WorksItem implements Serializable {
		public int choose_type;
		public int total_count;
		public Catalog catalog;
		public ArrayList<Works> content;
		public ArrayList<UserInfoObject.UserInfoContent> fame_user;
		/**
		 * Omits total_count, catalog and fame_user from the printed form.
		 */
		@Override
		public String toString() {
			return "WorksItem{" +
					"content=" + content +
					", choose_type=" + choose_type +
					'}';
		}
	}

	/**
	 * 作品详情类
	 */
	public static class Works implements Serializable {
		public String tid;
		public String uid; //作者id
		public String avatar;
		public String gradeid;
		public String gender;
		public int genderid;
		public int follow_type; //1相互关注，2自己关注被关注人，3被关注人关注自己，0自己未关注
		public int ukind_verify; //认证身份 1为认证，0为未认证  2为普通老师 3为名师 4为大师
		public int ukind; //身份  0为普通用户 3为老师 4为销售 5为管理员
		public int lessonid; //课程id 只有当ukind为3时存在有效值
		public int role_type; // 角色类型
		public String sname;
		public String title;
		public int istag;	//是否取精 0没有 1取精
		public String profession;
		public String professionid; //所属职业id
		public String province;
		public String content; //作品背后的故事文本
		public String intro; //作品描述
		public int featureflag; //0 正常， 1代表荣誉， 2代表收藏
		public String utime;   //创建日期，格式 yyyy-mm-dd
		public String ctime; //	时间戳
		public int picnum;
		public int fav;
		public String s_catalog;
		public String f_catalog;
		public String f_catalog_id;
		public int is_top;
		public String is_recommand;
		public int is_digest;
		public String comment_num;
		public String hits;
		public String fid;
		public String remain_coin;
		public int type ; //1 图片形式, 2 文本形式
		public CorrectObject correct;
		/**
		 * Kept as a string, so the no-homework case arrives as the text "0" rather than a numeric
		 * zero.
		 */
		public String correctid; //作业id 没有作业时为0
		public ArrayList<String> tags;
		public ImageItem imgs; //当前作品为文本形式时使用
		public ArrayList<ImageItem> imgs_list; //图片列表
		public Share share;
		public Comment comment;
		public Praise praise;

		//取精相关字段
		public ArrayList<CommentObject.CommentContent> comment_list;

	}

	/**
	 * Same shape as WorksListItemObject.Catalog but a separate type, so the two are not
	 * interchangeable.
	 */
	public static class Catalog implements Serializable {
		public String id;
		public String name;
		public ArrayList<TagGroupObject> tag_group;
	}

	public static class Share implements Serializable {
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

	public static class Comment implements Serializable {
        public int num;

		@Override
		public String toString() {
			return "Comment{" +
					"num=" + num +
					'}';
		}
	}


	/**
	 * Unlike the praise type in WorksDetailObject, this one has no user name list or userinfo
	 * field, and toString prints only num and flag.
	 */
	public static class Praise implements Serializable {
        public int num;
	    public boolean flag;
		public ArrayList<UserInfoObject.UserInfoContent> user_list;

		@Override
		public String toString() {
			return "Praise{" +
					"num=" + num +
					", flag=" + flag +
					'}';
		}
	}


}
