/*
 * Describes a response whose data block lists CorrectWorkObject entries. Each entry points at a
 * source picture and a corrected picture through PicObject, a type that MyCorrectionListObject
 * also reuses.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyCorrectionObject extends BaseObject {

    public Data data;

    /**
     * Data, CorrectWorkObject and PicObject are all Serializable, so a whole entry and its nested
     * pictures can be written out, provided ImageItem is serializable as well.
     */
    public static class Data implements Serializable {
        public ArrayList<CorrectWorkObject> content;

    }

    public static class CorrectWorkObject implements Serializable {
        public String example_pics;
        public String majorcmt_id;
        public String content;
        public PicObject source_pic;
        public String correct_time;
        public String correctid;
        public String ctime;
        /**
         * Unlike the list variant, status is an int here, so it reads as 0 whenever it was never
         * set.
         */
        public int status;
        public String pointcmt_ids;
        public String tid;
        public String correct_pic_rid;
        public PicObject correct_pic;
        public String source_pic_rid;
        public String teacheruid;
        public String submituid;
        public String rewardnum;


    }

    public static class PicObject implements Serializable {
        public String resource_type;
        public ImageItem img;
        public String rid;
        public String description;

    }
}
