/*
 * Holds a list of comments, including replies and voice comments, with nested toString output.
 * Both nested types are Serializable, and the outer class is Serializable through BaseObject.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentObject extends BaseObject {

    public CommentData data;

    public String toString() {
        return "CommentObject{" +
                "errno=" + errno +
                ", data=" + data +
                '}';
    }

    public static class CommentData implements Serializable{
        public ArrayList<CommentContent> content;
        public String type;

        public String toString() {
            return "CommentData{" +
                    "content=" + content +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

    public static class CommentContent implements Serializable{
        public String cid;
        public String uid;
        public String sname;
        public String content;
        public String ctime;
        public String reply_uid;
        public String reply_cid;
        public String reply_sname;
        public int ukind;
        public String avatar;
        public int role_type;
        public int featureflag;
        public int ukind_verify;

        /**
         * Because ctype is an int here, the comment type can be compared directly as a number.
         * resource and voice each hold a duration and a URL in a CommentResourceObject.
         */
        public int ctype;//评论类型1文字或表情2语音
        public String tid;
        public CommentResourceObject resource;//ctype为2时返回语音地址，其他则为空
        public CommentResourceObject voice;//是对作业点评时返回语音地址
        /**
         * is_del, subjectid and subjecttype are Strings and do not appear in toString.
         */
        public String is_del;
        public String subjectid;
        public String subjecttype;



        /**
         * Prints ids, names, content, time, ukind, ukind_verify, tid and avatar, but not ctype,
         * resource, voice, role_type or featureflag, so voice details do not show in this output.
         */
        public String toString() {
            return "CommentContent [cid=" + cid + ", uid=" + uid + ", sname=" + sname + ", content=" + content + ", ctime=" + ctime
                    + ", reply_uid=" + reply_uid + ", reply_cid=" + reply_cid + ", ukind=" + ukind + ", ukind_verify=" + ukind_verify +
                    ", reply_sname=" + reply_sname + ", tid=" + tid + ", avatar=" + avatar + "]";
        }

    }


}
