/*
 * Holds a message list: data has a type String and a list of MSGContent. Each MSGContent may carry
 * a Resource of Imgs, a course entry reused from PublicLessonListObject and a Voice. All fields
 * are public, and none of the classes hold logic.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

/**
 * 消息信息
 */
public class MessageObject extends BaseObject{
    public Data data;
    public static class Data{
        public String type;
        public ArrayList<MSGContent> content;
    }
    public static class MSGContent{
        public String cid;
        public String uid;
        /**
         * ukind, ukind_verify and is_admin are ints here, so unset values read 0;
         * MsgObject.MsgContent keeps ukind and ukind_verify as Strings.
         */
        public int ukind;
        public int ukind_verify;
        public int is_admin;
        public String sname;
        public String ctype;
        public String subjectid;
        public String subjecttype;
        public String content;
        public String reply_uid;
        public String reply_cid;
        public String ctime;
        public String is_del;
        public String avatar;
        public Resource resource;
        public PublicLessonListObject.DataBean course;
        public Voice voice;

    }
    public static class Resource{
        public String rid;
        public String description;
        public Imgs n;
        public Imgs t;
    }
    public static class Imgs{
        public String url;
        public int w;
        public int h;
    }
    public static class Voice{
        public String url;
        public int duration;
    }
}
