/*
 * Holds the related-video block of a course detail page in one DataBean with three lists.
 * course_list and course_recommend both reuse PublicLessonListObject.DataBean, so a change there
 * affects both at once. live_list uses the local LiveListBean. Each list may be null when unset.
 * Nothing here merges, filters or orders the lists, so each is shown exactly as received.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情页的相关视频：本课程的视频、老师的其他课程和直播
 */
public class LessonDetailAboutVideoBean extends BaseObject {

    /**
     * Null until set, so check it before reaching any of the three lists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private List<PublicLessonListObject.DataBean> course_list;
        private List<PublicLessonListObject.DataBean> course_recommend;
        private List<LiveListBean> live_list;

        public List<PublicLessonListObject.DataBean> getCourse_list() {
            return course_list;
        }

        public void setCourse_list(List<PublicLessonListObject.DataBean> course_list) {
            this.course_list = course_list;
        }

        public List<PublicLessonListObject.DataBean> getCourse_recommend() {
            return course_recommend;
        }

        public void setCourse_recommend(List<PublicLessonListObject.DataBean> course_recommend) {
            this.course_recommend = course_recommend;
        }

        public List<LiveListBean> getLive_list() {
            return live_list;
        }

        public void setLive_list(List<LiveListBean> live_list) {
            this.live_list = live_list;
        }

        /**
         * Has the same live fields as LessonRemObject.LiveRecommendBean except recording_price,
         * userinfo and scanusers. Code shared between the two classes can rely only on the common
         * fields.
         */
        public static class LiveListBean implements Serializable {

            private String liveid;
            private String live_title;
            private String live_thumb_url;
            private String live_url;
            /**
             * 1 预告，2 直播中，3 回放
             */
            private int live_status;
            private String live_sign_count;
            private String hits;
            /**
             * live_price is a String and has to be parsed before it is compared or summed.
             */
            private String live_price;
            /**
             * buy_status is a String, unlike the int live_status, so compare it as text.
             */
            private String buy_status;

            public String getLiveid() {
                return liveid;
            }

            public void setLiveid(String liveid) {
                this.liveid = liveid;
            }

            public String getLive_title() {
                return live_title;
            }

            public void setLive_title(String live_title) {
                this.live_title = live_title;
            }

            public String getLive_thumb_url() {
                return live_thumb_url;
            }

            public void setLive_thumb_url(String live_thumb_url) {
                this.live_thumb_url = live_thumb_url;
            }

            public String getLive_url() {
                return live_url;
            }

            public void setLive_url(String live_url) {
                this.live_url = live_url;
            }

            /**
             * live_status is a primitive int, so a missing value reads as 0, which matches none of
             * the three documented states. Treat 0 as unknown rather than as a preview.
             */
            public int getLive_status() {
                return live_status;
            }

            public void setLive_status(int live_status) {
                this.live_status = live_status;
            }

            public String getLive_sign_count() {
                return live_sign_count;
            }

            public void setLive_sign_count(String live_sign_count) {
                this.live_sign_count = live_sign_count;
            }

            public String getHits() {
                return hits;
            }

            public void setHits(String hits) {
                this.hits = hits;
            }

            public String getLive_price() {
                return live_price;
            }

            public void setLive_price(String live_price) {
                this.live_price = live_price;
            }

            public String getBuy_status() {
                return buy_status;
            }

            public void setBuy_status(String buy_status) {
                this.buy_status = buy_status;
            }
        }
    }
}
