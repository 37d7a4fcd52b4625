/*
 * Holds course recommendations as three public lists in DataBean. live_recommend and live_online
 * share LiveRecommendBean. course_recommend groups course lists under a first- and second-level
 * catalog id and name. All classes have public fields only, and any list or nested object may be
 * null.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程推荐：推荐直播和按分类推荐的课程
 */
public class LessonRemObject extends BaseObject {

    public DataBean data;

    public static class DataBean implements Serializable {

        public List<LiveRecommendBean> live_recommend;
        public List<CourseRecommendBean> course_recommend;
        /**
         * 正在直播
         */
        public List<LiveRecommendBean> live_online;
    }

    public static class LiveRecommendBean implements Serializable {

        public String liveid;
        public String live_title;
        public String live_thumb_url;
        public String live_url;
        /**
         * 1 预告，2 直播中，3 回放
         */
        public int live_status;
        public String live_sign_count;
        public String hits;
        public String live_price;
        public String recording_price;
        public String buy_status;
        /**
         * userinfo and scanusers both use UserinfoBean, which holds only uid, sname and avatar.
         */
        public UserinfoBean userinfo;
        /**
         * 正在围观的用户
         */
        public List<UserinfoBean> scanusers;
    }

    public static class CourseRecommendBean implements Serializable {

        public String f_catalog_id;
        public String f_catalog;
        public String s_catalog_id;
        public String s_catalog;
        public List<CourseListBean> course_list;
    }

    public static class CourseListBean implements Serializable {

        public String courseid;
        public String title;
        public String teacheruid;
        public String thumb_url;
        public String hits;
        public String video_legth;
        public String is_free;
        public String buy_status;
        public String buy_type;
        public String video_price;
        public String course_price;
        public String course_sale_price;
        /**
         * groupbuy reuses GroupBugObject. When it is set, the remaining time is its end_time minus
         * current_time.
         */
        public GroupBugObject groupbuy;
        public UserinfoBean userinfo;
    }

    public static class UserinfoBean implements Serializable {

        public String uid;
        public String sname;
        public String avatar;
    }
}
