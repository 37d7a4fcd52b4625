/*
 * Holds a comment list response whose toString methods nest: the outer one prints errno and data,
 * data prints the content list and type, and the list prints each CommentContent. A null data or
 * list prints as null rather than failing, because string concatenation turns null into "null".
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

public class CommentDetailObject extends BaseObject {

    public CommentData data;

    public String toString() {
        return "CommentObject{" +
                "errno=" + errno +
                ", data=" + data +
                '}';
    }

    public static class CommentData {
        public ArrayList<CommentContent> content;
        public String type;

        /**
         * For type "1" and an empty list this returns CommentData{content=[], type='1'}.
         */
        public String toString() {
            return "CommentData{" +
                    "content=" + content +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

    public static class CommentContent {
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
         * Here ctype and resource are plain Strings, unlike CommentObject, where ctype is an int
         * and resource is a CommentResourceObject.
         */
        public String ctype;//评论类型1文字或表情2语音
        public String resource;//ctype为2时返回语音地址，其他则为空


        /**
         * The output leaves out ukind, role_type, featureflag and ukind_verify.
         */
        public String toString() {
            return "CommentContent [cid=" + cid + ", uid=" + uid + ", sname=" + sname + ", content=" + content + ", ctime=" + ctime + ", ctype=" + ctype
                    + ", resource=" + resource + ", avatar=" + avatar + ", reply_uid=" + reply_uid + ", reply_cid=" + reply_cid + ", reply_sname=" + reply_sname + "]";
        }

    }


}
