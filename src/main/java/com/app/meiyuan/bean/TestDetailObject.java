/*
 * Describes one lesson as a tree. Data holds the lesson fields and a list of SectionData, and each
 * section holds a list of Img entries, so readers go from lesson to section to image with a null
 * check at each level.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TestDetailObject  extends BaseObject implements Serializable {

    public Data data;

    public static class Data implements Serializable{

        public int maintype;
        public int subtype;
        public String lessonid;
        public int status;
        public String title;
        public String desc;
        public int cmtcount;
        public int supportcount;
        public int hits;
        public String username;
        public String ctime;
        public int imgcount;
        public int total_count;
        public String shareurl;
        public String shareimg;
        public ArrayList<SectionData> section;
    }

    public static class SectionData implements Serializable{
        public String sectionid;
        /**
         * Each level stores a parent id (lessonid here, sectionid in Img), so an item can be
         * matched to its parent without holding the parent object.
         */
        public String lessonid;
        public String sectiontitle;
        public String desc;
        public int last_id;
        public String ctime;
        public int piccount;
        public ArrayList<Img> img;
    }

    public static class Img implements Serializable{
        public int rid;
        public String picid;
        public String sectionid;
        public String picurl;
        public int picw;
        public int pich;
        public String listorder;
        public String picdesc;
    }
}
