/*
 * Holds a recommended list: data wraps a MaterialReData whose content is a list of ReContent, each
 * a set of public Strings plus an ImageItem picurl.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 素材推荐列表
 */
public class MaterialRecommendObject extends BaseObject implements Serializable {
    public MaterialReData data;

    public static class MaterialReData implements Serializable {
        public ArrayList<ReContent> content;
    }

    public static class ReContent implements Serializable {
        public String subjectid;
        public String title;
        public String hits;
        public String status;
        /**
         * Typed ImageItem here but String in MaterialReDetailObject.ReDetContent, so the value
         * cannot be moved directly between them.
         */
        public ImageItem picurl;
        public String stick_date;

        public String material_desc;
        public String subject_typeid;
        public String supportcount;
        public String imgcount;
        public String cmtcount;
        public String ctime;
        public String rids;
    }
}
