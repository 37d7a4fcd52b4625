/*
 * Wraps drawing lessons grouped by type. data holds a total count and a list of DrawType groups;
 * each group has titles, type ids and a list of Lesson entries, and each Lesson carries a
 * DrawingImage with one ImageInfo field.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FollowDrawingObject extends BaseObject implements Serializable
{
    public DrawData data;

    public static class DrawData implements Serializable
    {
        /**
         * totalnum is a String here but an int in DrawType, so the two counts are read
         * differently.
         */
        public String totalnum;
        public ArrayList<DrawType> typelist;
    }
    public static class DrawType implements Serializable
    {
        public String title;
        public int maintypeid;
        public String maintypename;
        /**
         * maintypeid and firstsubtypeid are ints, while Lesson keeps maintype and subtype as
         * Strings, so comparing them needs a conversion.
         */
        public int firstsubtypeid;
        public int totalnum;
        public ArrayList<Lesson> lessonlist;
    }

    public static class Lesson implements Serializable
    {
        public String title;
        public String maintype;
        public String subtype;
        public String status;
        public String username;
        public String cmtcount;
        public String hits;
        public String supportcount;
        /**
         * ishot, isnew and status are Strings, so compare them with equals, not as booleans.
         */
        public String ishot;
        public String isnew;
        public String desc;
        public String sectionids;
        public DrawingImage imgs;
        public String lessonid;
        public String ctime;
    }
    /**
     * Exposes only the l field.
     */
    public static class DrawingImage implements Serializable
    {
        public ImageInfo l;
    }
}
