/*
 * Holds a message list under data.content; each MsgContent is a set of public Strings plus an int
 * has_new_msg.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

/**
 * 最新消息列表
 */
public class MsgObject extends BaseObject{
    public MsgData data;
    public static class MsgData{
        public ArrayList<MsgContent> content;
    }
    public static class MsgContent{
        public String mid;
        public String content;
        public String ctime;
        public String mtype;
        public String sname;
        public String avatar;
        public String ukind_verify;

        public String from_uid;
        public String to_uid;
        public String from_del;
        public String to_del;
        public String ukind;
        /**
         * Defaults to 0 when unset, unlike the null Strings beside it.
         */
        public int has_new_msg;
    }
}
