/*
 * Wraps a list of users in a follow relation, each with id, name, avatar, relation type, role and
 * verification ints, and three counts.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

/**
 * 关注数据包装类
 *
 */
public class FollowObject extends BaseObject{

	public ArrayList<FollowContent> data;
	
	 public static class FollowContent{
		public String uid;
		public String name;
		public String avatar;
		/**
		 * 0 未关注   1 已关注    2 互关*/
		public int follow_type;
		public int ukind;//关注用户的身份：1-普通用户，2-老师，3-插画家
		public int ukind_verify;//是否是画手V标识：0-普通用户，1-画手V标识
		/**
		 * The three counts are ints and read 0 when never set.
		 */
		public int follower_num;
		public int followee_num;
        public int tweet_num;

	}
}
