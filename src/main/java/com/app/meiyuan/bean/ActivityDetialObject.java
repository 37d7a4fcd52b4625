/*
 * Maps the activity detail response, reached as data.content; every content field is a String, so
 * the button type in click_type is compared as text codes, and an empty click_button_text means no
 * button is shown.
 */
package com.app.meiyuan.bean;

/**
 * 描述：活动详情（/found/get_activity_detail）
 */
public class ActivityDetialObject extends BaseObject {

    public Data data;

    public static class Data {
        public ActContent content;
    }

    public static class ActContent {
        public String newsid;
        public String title;
        public String desc;
        public String thumb;
        public String cmtcount; //评论数
        public String activity_url; //分享链接
        public String signup_url; //报名链接
        public String click_button_text; //按钮文本，为空时不显示按钮
        public String click_type; //按钮类型：1链接，2用户页，3文章详情，4作品详情，5临摹详情，6作品集
        public String param1;
        public String param2;
    }
}
