/*
 * Holds one response of the recent-study list: data wraps a list of ListBean records, and each
 * record carries a recordid, a subjecttype and two nested payloads, course_info for a course and
 * live_info for a live session. A reader checks subjecttype first and then reads only the matching
 * payload. Nothing in these classes ties the two payload fields together, so either one may be
 * null. The two public booleans on ListBean are not read from any nested payload; they default to
 * false on every new record unless something sets them, so edit-mode selection lives on the same
 * objects the list shows.
 */
package com.app.meiyuan.bean;

import com.app.meiyuan.mvp.pojo.UserInfoData;

import java.util.List;

/**
 * 最近学习（观看记录）
 */
public class SeeRecordsObject extends BaseObject {

    /**
     * The whole payload, null until setData runs, so getData().getList() needs a null check at
     * both levels.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * getList returns this same list reference, not a copy, so changes made through it alter
         * what the bean holds.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String recordid;
            /**
             * subjecttype is a String, so test it with "1".equals(subjecttype) and not with ==;
             * written that way, a null subjecttype falls to the non-1 branch instead of throwing.
             * For example "1" picks live_info and "2" picks course_info.
             */
            private String subjecttype;//1 直播，其他为课程
            private CourseInfoBean course_info;
            private LiveInfoBean live_info;
            /**
             * Client-side state: the select box is shown (edit mode) and ticked.
             */
            public boolean isShow;
            public boolean isSelect;

            public String getRecordid() {
                return recordid;
            }

            public void setRecordid(String recordid) {
                this.recordid = recordid;
            }

            public String getSubjecttype() {
                return subjecttype;
            }

            public void setSubjecttype(String subjecttype) {
                this.subjecttype = subjecttype;
            }

            public CourseInfoBean getCourse_info() {
                return course_info;
            }

            public void setCourse_info(CourseInfoBean course_info) {
                this.course_info = course_info;
            }

            public LiveInfoBean getLive_info() {
                return live_info;
            }

            public void setLive_info(LiveInfoBean live_info) {
                this.live_info = live_info;
            }
        }

        public static class CourseInfoBean {
            private String courseid;
            private String title;
            private String thumb_url;
            private UserInfoData userinfo;
            /**
             * groupbuy, is_free and buy_status have no accessors and are read directly as public
             * fields; the two flags are strings, so compare them with equals.
             */
            public GroupBugObject groupbuy;
            public String is_free;
            public String buy_status;

            public String getCourseid() {
                return courseid;
            }

            public void setCourseid(String courseid) {
                this.courseid = courseid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getThumb_url() {
                return thumb_url;
            }

            public void setThumb_url(String thumb_url) {
                this.thumb_url = thumb_url;
            }

            public UserInfoData getUserinfo() {
                return userinfo;
            }

            public void setUserinfo(UserInfoData userinfo) {
                this.userinfo = userinfo;
            }
        }

        public static class LiveInfoBean {
            private String liveid;
            private String live_title;
            private String live_thumb_url;
            private String live_url;
            private String live_display_url;
            /**
             * live_status is a primitive int, so a record that never had it set reads as 0, which
             * matches none of the listed states.
             */
            private int live_status;//1 预告 2 直播中 3 回放
            /**
             * Both prices are strings; they must be parsed before any arithmetic, and parsing
             * empty or non-numeric text throws NumberFormatException.
             */
            private String live_price;
            private String recording_price;
            private String buy_status;
            private UserInfoData userinfo;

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

            public String getLive_display_url() {
                return live_display_url;
            }

            public void setLive_display_url(String live_display_url) {
                this.live_display_url = live_display_url;
            }

            public int getLive_status() {
                return live_status;
            }

            public void setLive_status(int live_status) {
                this.live_status = live_status;
            }

            public String getLive_price() {
                return live_price;
            }

            public void setLive_price(String live_price) {
                this.live_price = live_price;
            }

            public String getRecording_price() {
                return recording_price;
            }

            public void setRecording_price(String recording_price) {
                this.recording_price = recording_price;
            }

            public String getBuy_status() {
                return buy_status;
            }

            public void setBuy_status(String buy_status) {
                this.buy_status = buy_status;
            }

            public UserInfoData getUserinfo() {
                return userinfo;
            }

            public void setUserinfo(UserInfoData userinfo) {
                this.userinfo = userinfo;
            }
        }
    }
}
