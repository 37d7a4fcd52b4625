/*
 * Wraps the reply to publishing a post: the new post id, an optional correction id, a message,
 * coin counts and a nested coin task, all as Strings.
 */
package com.app.meiyuan.bean;

public class PubTweetObject extends BaseObject {
	public TweetData data;
	
	public static class TweetData{
		public String coinless;
		public String addcoincount;
		public String correctid;
		public Coin cointask;
		public String message;
		public String tid;
	}
	public static class Coin{
		public String tasktype;
		public String cointcount;
	}
}
