/*
 * Carries a topic detail response: data holds a share image, description and url for the topic,
 * plus course_list with one CourseListBean per course. Each course row carries its id, title,
 * thumbnail, hits, video length, free and purchase flags, several prices, a groupbuy entry and an
 * embedded UserinfoBean. DataBean and everything under it implement Serializable, so the detail
 * can be written out as a whole. The outer class only extends BaseObject and is not declared
 * Serializable itself.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 偷师专题详情：分享信息和专题内的课程
 */
public class TricksDetailBean extends BaseObject {

    /**
     * Null until setData runs; getData().getCourse_list() needs a null check at both levels.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String share_img;
        private String share_desc;
        private String share_url;
        private List<CourseListBean> course_list;

        public String getShare_img() {
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public List<CourseListBean> getCourse_list() {
            return course_list;
        }

        public void setCourse_list(List<CourseListBean> course_list) {
            this.course_list = course_list;
        }

        public static class CourseListBean implements Serializable {

            /**
             * All fields are public, and only some of them have accessors; is_free, buy_status,
             * buy_type, the three prices and groupbuy are read directly. Every value here is a
             * string, so prices must be parsed before use and flags compared with equals.
             */
            public String courseid;
            public String title;
            public String thumb_url;
            public String hits;
            /**
             * The video length is a string, not a number, so any sorting or summing by length must
             * parse it first.
             */
            public String video_legth;
            public String is_free;
            public String buy_status;
            public String buy_type;
            public String video_price;
            public String course_price;
            public String course_sale_price;
            public GroupBugObject groupbuy;
            public UserinfoBean userinfo;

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

            public String getHits() {
                return hits;
            }

            public void setHits(String hits) {
                this.hits = hits;
            }

            public String getVideo_legth() {
                return video_legth;
            }

            public void setVideo_legth(String video_legth) {
                this.video_legth = video_legth;
            }

            public UserinfoBean getUserinfo() {
                return userinfo;
            }

            public void setUserinfo(UserinfoBean userinfo) {
                this.userinfo = userinfo;
            }

            /**
             * UserinfoBean is its own class with only uid, sname and avatar, separate from the
             * UserInfoData used in SeeRecordsObject, so the two cannot be passed in place of each
             * other.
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
}
