/*
 * Wraps search results as a list of lessons, reusing FollowDrawingObject.Lesson.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

public class SearchFollowDrawObject extends BaseObject {
	
	public FollowDrawData data;
	
	public static class FollowDrawData{
		public ArrayList<FollowDrawingObject.Lesson> lessonlist;
	}
}
