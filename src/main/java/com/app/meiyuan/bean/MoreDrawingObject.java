/*
 * Holds lessonlist of Lesson and subtypelist of SubType under data; Lesson reuses
 * FollowDrawingObject.DrawingImage for its imgs.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 更多绘画
 */
public class MoreDrawingObject extends BaseObject {

    public MoreDrawData data;

    public static class MoreDrawData {

        public ArrayList<Lesson> lessonlist;
        public ArrayList<SubType> subtypelist;
    }

    public static class Lesson implements Serializable {
        public String maintype;
        public String title;
        public String desc;
        public String sectionids;
        public String subtype;
        public String lessonid;
        public FollowDrawingObject.DrawingImage imgs;
        public String hits;
        public String supportcount;
        public String cmtcount;
        /**
         * ishot and isnew are ints defaulting to 0, while the other Lesson fields are Strings or
         * objects defaulting to null.
         */
        public int ishot;
        public int isnew;
        public String status;
        public String ctime;
        public String username;
    }
    public static class SubType{
        public String subtypeid;
        public String subtypename;
    }
}
