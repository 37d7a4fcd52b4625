/*
 * Holds a data object with three lists of correction entries, named color, drawing and sketch,
 * plus a Coin with a count and a task type. Each entry carries a correction id, a score, a tid,
 * submitter info and a Source_pic that wraps an Img.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every nested class shown here implements Serializable as well, so the whole data graph of these
 * types can go through Java serialization.
 */
public class CrunchiesObject extends BaseObject implements Serializable
{
    public Data data;

    public static class Data implements Serializable
    {
        /**
         * All three lists share CrunchiesItemObject, so code written for one list works on the
         * others.
         */
        public ArrayList<CrunchiesItemObject> color;
        public ArrayList<CrunchiesItemObject> drawing;
        public ArrayList<CrunchiesItemObject> sketch;
        public Coin cointask;
    }
    public static class Coin implements Serializable
    {
        public String cointcount;
        public String tasktype;
    }
    public static class CrunchiesItemObject implements Serializable
    {
        public String correctid;//批改作业的ID
        public String score;
        public String tid;
        public Source_pic source_pic;
        public UserInfoObject.UserInfoContent submit_info;//用户的信息，展示头像等
    }
    public static class Source_pic implements Serializable
    {
        public Img img;
    }
    /**
     * Holds three ImageInfo fields and an rid string; Source_pic only wraps it.
     */
    public static class Img implements Serializable
    {
        public ImageInfo l;
        public ImageInfo n;
        public ImageInfo s;
        public String rid;
    }
}
