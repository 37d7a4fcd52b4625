/*
 * Carries one page of system messages: SysMsgData holds the message type, a has_more value and a
 * list of SysMsgContent entries, each of which can point to a FromUser sender.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

/**
 * 系统消息实体
 */
public class SysMsgObject extends BaseObject{


    public SysMsgData data;
    public static class SysMsgData{
        public String type;
        /**
         * Stored as an int, so it reads 0 when never set.
         */
        public int has_more;
        public ArrayList<SysMsgContent> msg_list;
    }

    public static class FromUser{
        public String sname;
        public String avatar;
        public String uid;
    }

    public static class SysMsgContent{

        public String type;//私信消息类型
        public String ctime;	//发送时间
        public String digest; //消息
        public String sys_msg_id;
        public String is_read;	//1已读，0未读
        public String tid;
        public String timestamp; //时间戳
        public FromUser from_user;	//消息发送者
        public int action_type;
        public String action_content;
        public String gift_name;
        public String gift_img_min;
        public String gift_pic;

        public String jump;	//跳转页面

    }

}
