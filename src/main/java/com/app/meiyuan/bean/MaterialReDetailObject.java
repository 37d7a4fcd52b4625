/*
 * Holds one detail record: data wraps a ReDetContent carrying text fields, a Share and an
 * imgs_list of PicObject, each pointing to an ImageItem. All fields are public and start null or
 * 0.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 素材推荐专题详情
 */
public class MaterialReDetailObject extends BaseObject {
    public MaterialReData data;

    public static class MaterialReData {
        public ReDetContent content;
    }

    public static class ReDetContent implements Serializable {
        public String title;
        public String status;
        public String hits;
        /**
         * A String here, while MaterialRecommendObject.ReContent types its picurl as ImageItem.
         */
        public String picurl;
        public Share share;
        public String imgcount;
        public String subjectid;
        public String ctime;
        /**
         * The only int in ReDetContent, so an unset value reads 0.
         */
        public int fav;

        public ArrayList<PicObject> imgs_list;
        public String rids;
    }

    public static class Share implements Serializable {
        public String desc;
        public String img;
        public String url;
        public String title;
    }

    public static class PicObject implements Serializable {
        public String description;
        public String rid;
        public String resource_type;
        public ImageItem img;
    }
}
