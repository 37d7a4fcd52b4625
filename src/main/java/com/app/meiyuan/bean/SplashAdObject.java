/*
 * Describes the splash advertisement and a holiday theme. Data holds the ad status, jump url,
 * image info, date range and page id. It also nests HolidayInfo, a set of themed icon, color and
 * image strings for the bottom navigation, home entries and profile header.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;

public class SplashAdObject extends BaseObject {
    public Data data;

    public static class Data implements Serializable {

        public String status;
        public String jumpurl;
        public ImageInfo imginfo;
        public HolidayInfo holidayicons_new;


        /**
         * startdate and expiredate are Strings, so any date-range check must parse them in
         * whatever format the server sends.
         */
        public String startdate;
        public String desc;

        public String expiredate;

        public String ctime;

        public String pageid;


    }

    /**
     * HolidayInfo is Serializable because Data refers to it. Without that, serializing Data would
     * fail whenever holidayicons_new is set.
     */
    public static class HolidayInfo implements Serializable {

        public String ctime;
        public String bottom_nav4_url;
        public String desc;
        public String bottom_nav1_url;
        public String bottom_nav2_url;
        public String home_lesson;
        public String home_live;
        public String bottom_nav_color;
        public String home_book;
        public String home_lecture;
        public String person_top_background_url;
        public String iconsid;
        public String status;
        public String home_activity;
        public String home_tweet;
        public String activity_img_url;
        public String home_rank;
        public String home_qa;
        public String bottom_nav3_url;
        public String bottom_nav5_url;
        public String person_top_font_color;
        public String home_coach;
        public String home_videosubject;


    }

}
