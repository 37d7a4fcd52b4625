/*
 * Models a work-detail response: the outer object holds data, and data holds content. Content
 * carries the author, the work text, tags, images, favourite users, and the share, comment and
 * praise counters as nested types. The outer class and its nested types implement Serializable.
 * Where toString is overridden it prints the child's toString, so logging the outer object walks
 * down to content, which keeps the default Object form.
 */
package com.app.meiyuan.bean;

import com.app.meiyuan.mvp.pojo.UserInfoData;

import java.io.Serializable;
import java.util.ArrayList;

public class WorksDetailObject  extends BaseObject implements Serializable {
	/**
	 * Fixed at 1L, so the serialized form keeps this id regardless of recompilation; changing it
	 * makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	public WorksData data;

	@Override
	public String toString() {
		return "WorksDetailObject{" +
				"data=" + data +
				'}';
	}

	public static class WorksData implements Serializable {
		public WorksContent content;

		@Override
		public String toString() {
			return "WorksData{" +
					"content=" + content +
					'}';
		}
	}

	public static class WorksContent implements Serializable {
		public String resource_id;
		public String tid;
		public String avatar;
		public int genderid;
		public int follow_type; //1相互关注，2自己关注被关注人，3被关注人关注自己，0自己未关注
		public int ukind_verify; //认证身份 1为认证，0为未认证  2为普通老师 3为名师 4为大师
		public int ukind; //身份  0为普通用户 3为老师 4为销售 5为管理员
		public int lessonid; //课程id 只有当ukind为3时存在有效值
		public String role_type; //角色类型
		public String sname;
		public String uid; //作者id
		public String title;
		public String profession;
		public String professionid; //所属职业id
		public String province;
		public String provinceid;
		public String content; //作品背后的故事文本
		public String intro; //作品描述
		public int featureflag; //0 正常， 1代表荣誉， 2代表收藏
		public String utime;   //创建日期，格式 yyyy-mm-dd
		public String ctime; //	时间戳
		public int picnum;
		public int fav; //用户是否收藏0为为收藏，1为收藏
		public String s_catalog;
		public String s_catalog_id;
		public String f_catalog;
		public String f_catalog_id;
		public String fav_count; //总收藏人数
		public ArrayList<String> tags;
		public ArrayList<UserInfoData> fav_users;
		public ArrayList<ImageItem> imgs;
		public Share share;
		public Comment comment;
		public Praise praise;
	}

	public static class Praise implements Serializable {
        public int num;
	    public boolean flag;
	    public ArrayList<String> user;
		/**
		 * user_list and userinfo share a type but are separate fields, and toString prints neither
		 * of them, only num, flag and the user name list.
		 */
		public ArrayList<UserInfoObject.UserInfoContent> user_list;

		@Override
		public String toString() {
			return "Praise{" +
					"num=" + num +
					", flag=" + flag +
					", user=" + user +
					'}';
		}

		public ArrayList<UserInfoObject.UserInfoContent> userinfo;//点赞用户信息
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
	 * Distinct from the Share types in the other works classes even though the fields match;
	 * WorksContent refers to this one.
	 */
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
}
