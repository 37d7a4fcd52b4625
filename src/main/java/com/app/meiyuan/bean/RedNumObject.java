/*
 * Carries unread counts for several message kinds, with one nested holder per kind inside RedData,
 * each holding an int num.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

public class RedNumObject extends BaseObject {
	   public RedData data;
       public static class RedData{
    	   public SysMsg sys_msg;
    	   public PrivateMsg private_msg;
		  public CorrectMsg correct_msg;

		  public AnswerMsg answer_msg;
		  public CouponMsg coupon_msg;
		  public GroupBuyMsg groupbuy_msg;
       }
       public static class PrivateMsg{
    	   public int num;
		   /**
		    * Only private messages also list their sender uids, as Strings.
		    */
		   public ArrayList<String> from_uid;
       }
	public static class SysMsg{
		public int num;
       }
	/**
	 * Besides the total, correction messages carry num_1, num_2, num_4 and num_5 as separate int
	 * counts, each 0 when unset.
	 */
	public static class CorrectMsg{
		public int num;
		public int num_1;
		public int num_2;
		public int num_5;
		public int num_4;
	}

	public static class GroupBuyMsg {
		public int num;
	}



	public static class CouponMsg{
		public int num;
	}
      public static class AnswerMsg{
    	  public int num;
       }
}
