/*
 * Holds a user's notification settings: a record id, the owner's uid and a ConfigContent of five
 * int switches, one each for feed, friend, comment, zan and pmsg.
 */
package com.app.meiyuan.bean;

public class ConfigObject extends BaseObject {

    public ConfigData data;

    public static class ConfigData {
        public String id;
        public String uid;
        public ConfigContent config;
    }

    public static class ConfigContent {
        public int feed_notify;       // 0 关闭动态推送 1开启推送
        public int friend_notify;
        public int comment_notify;
        public int zan_notify;
        public int pmsg_notify;
    }
}
