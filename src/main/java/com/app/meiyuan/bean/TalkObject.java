/*
 * Holds one conversation log. TalkData carries the follow state and a list of TalkContent
 * messages, and each message has separate content, voice and resource fields for text, voice and
 * image data and can also embed a course bean.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

/**
 * 对话log 实体
 */
public class TalkObject extends BaseObject{

    public TalkData data;

    public static class TalkData{
        /**
         * follow_type and is_official_icon are ints, 0 until set.
         */
        public int follow_type;
        public int is_official_icon;
        public String correct_info;
        public ArrayList<TalkContent> content;
    }

    public static class VoiceItem {
        /**
         * 语音地址
         */
        public String url;
        /**
         * 语音说话时长
         */
        public int duration;
    }

    public static class TalkContent {
        public String mtype;
        public String mid;
        public String from_uid;
        /**
         * ukind and ukind_verify are ints here, unlike the String versions in the tutoring teacher
         * bean.
         */
        public int ukind;
        public int ukind_verify;
        public String from_del;
        public String to_uid;
        public String to_del;
        /**
         * 文本消息
         */
        public String content;
        /**
         * 语音消息
         */
        public VoiceItem voice;
        /**
         * 图片消息
         */
        public ImageItem resource;
        public String sname;
        public String avatar;
        public String ctime;
        public PublicLessonListObject.DataBean course;
    }
}
