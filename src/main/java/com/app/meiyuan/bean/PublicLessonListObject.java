/*
 * Holds a course list reply: a list of DataBean lessons with teacher details, prices, purchase
 * state and optional group-buy data. Prices, counts and flags are all strings as received, so
 * callers parse before comparing or adding. DataBean and its nested UserinfoBean are Serializable,
 * so a lesson can be passed on whole. One boolean is client-side only and always starts false
 * after parsing.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程列表
 */
public class PublicLessonListObject extends BaseObject {

    /**
     * Null until parsed; an empty list means no lessons.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Accessors over the errno field inherited from BaseObject.
     */
    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    /**
     * 一节课程。is_select 只在选课页面使用，不来自接口
     */
    public static class DataBean implements Serializable {

        /**
         * Id that identifies the course in later requests.
         */
        public String courseid;
        public String title;
        public String teacheruid;
        /**
         * First- and second-level category ids, kept as strings.
         */
        public String f_catalog_id;
        public String s_catalog_id;
        public String thumb_url;
        /**
         * View count as a string; parse before formatting, e.g. "12000" to show a shortened count.
         */
        public String hits;
        /**
         * 视频时长，单位秒
         */
        public String video_legth;
        /**
         * Flags such as is_free and buy_status are strings, so test them with equals, not by
         * parsing to boolean.
         */
        public String is_free;
        public String buy_status;
        /**
         * "1" 按视频价购买，"2" 按课程价购买
         */
        public String buy_type;
        /**
         * buy_type decides which of these applies: "1" selects video_price, "2" selects
         * course_price or the sale price.
         */
        public String video_price;
        public String course_price;
        public String course_sale_price;
        /**
         * Separate fields for iOS bounty amounts; Android code reads the plain ones.
         */
        public String course_bounty_fee;
        public String course_bounty_fee_ios;
        public String total_bounty_fee;
        public String total_bounty_fee_ios;
        public String course_recommend_num;
        /**
         * Teacher summary; may be null when the response omits it.
         */
        public UserinfoBean userinfo;
        /**
         * Serializing a DataBean also serializes this object and userinfo, so both types must be
         * Serializable or writing the lesson fails with NotSerializableException.
         */
        public GroupBugObject groupbuy;
        /**
         * Default false after parsing; a selection page sets and reads it in memory only.
         */
        public boolean is_select;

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

        public String getTeacheruid() {
            return teacheruid;
        }

        public void setTeacheruid(String teacheruid) {
            this.teacheruid = teacheruid;
        }

        public String getF_catalog_id() {
            return f_catalog_id;
        }

        public void setF_catalog_id(String f_catalog_id) {
            this.f_catalog_id = f_catalog_id;
        }

        public String getS_catalog_id() {
            return s_catalog_id;
        }

        public void setS_catalog_id(String s_catalog_id) {
            this.s_catalog_id = s_catalog_id;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public void setThumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
        }

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        /**
         * Seconds as a string; for example "125" parses to 125, which is 2 min 5 s.
         */
        public String getVideo_legth() {
            return video_legth;
        }

        public void setVideo_legth(String video_legth) {
            this.video_legth = video_legth;
        }

        public String getIs_free() {
            return is_free;
        }

        public void setIs_free(String is_free) {
            this.is_free = is_free;
        }

        public String getBuy_status() {
            return buy_status;
        }

        public void setBuy_status(String buy_status) {
            this.buy_status = buy_status;
        }

        public String getBuy_type() {
            return buy_type;
        }

        public void setBuy_type(String buy_type) {
            this.buy_type = buy_type;
        }

        public String getVideo_price() {
            return video_price;
        }

        public void setVideo_price(String video_price) {
            this.video_price = video_price;
        }

        public String getCourse_price() {
            return course_price;
        }

        public void setCourse_price(String course_price) {
            this.course_price = course_price;
        }

        public String getCourse_sale_price() {
            return course_sale_price;
        }

        public void setCourse_sale_price(String course_sale_price) {
            this.course_sale_price = course_sale_price;
        }

        public String getCourse_bounty_fee() {
            return course_bounty_fee;
        }

        public void setCourse_bounty_fee(String course_bounty_fee) {
            this.course_bounty_fee = course_bounty_fee;
        }

        public String getCourse_bounty_fee_ios() {
            return course_bounty_fee_ios;
        }

        public void setCourse_bounty_fee_ios(String course_bounty_fee_ios) {
            this.course_bounty_fee_ios = course_bounty_fee_ios;
        }

        public String getTotal_bounty_fee() {
            return total_bounty_fee;
        }

        public void setTotal_bounty_fee(String total_bounty_fee) {
            this.total_bounty_fee = total_bounty_fee;
        }

        public String getTotal_bounty_fee_ios() {
            return total_bounty_fee_ios;
        }

        public void setTotal_bounty_fee_ios(String total_bounty_fee_ios) {
            this.total_bounty_fee_ios = total_bounty_fee_ios;
        }

        public String getCourse_recommend_num() {
            return course_recommend_num;
        }

        public void setCourse_recommend_num(String course_recommend_num) {
            this.course_recommend_num = course_recommend_num;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(UserinfoBean userinfo) {
            this.userinfo = userinfo;
        }

        /**
         * Must stay Serializable because DataBean holds it and is itself Serializable.
         */
        public static class UserinfoBean implements Serializable {

            public String uid;
            public String sname;
            public String avatar;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getSname() {
                return sname;
            }

            public void setSname(String sname) {
                this.sname = sname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
