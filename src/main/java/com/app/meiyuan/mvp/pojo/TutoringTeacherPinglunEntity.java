/*
 * Models the reply listing the reviews a tutoring teacher has received, as nested beans with only
 * getters and setters: errno at the top, and under data the overall score, the praise tags and the
 * review rows, each row holding its reviewer in user_info. Nothing here validates or converts
 * values. The score, grade and time stay strings exactly as received, so any caller that needs
 * numbers parses them itself. Any part missing from the reply stays null, including both lists, so
 * callers check before iterating.
 */
package com.app.meiyuan.mvp.pojo;

import java.util.List;

/**
 * 辅导老师收到的评价：总评分、评价标签和评价列表
 */
public class TutoringTeacherPinglunEntity {

    private int errno;
    /**
     * Null until set; getData() does not create an empty DataBean, so readers must check it before
     * reaching the score or the lists.
     */
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * 如 "4.5"
         */
        private String comment_evaluation_score;
        /**
         * Each element holds only tag_name; there is no per-tag count field in this class.
         */
        private List<TagPraiseNumBean> tag_praise_num;
        private List<ContentBean> content;

        public String getComment_evaluation_score() {
            return comment_evaluation_score;
        }

        public void setComment_evaluation_score(String comment_evaluation_score) {
            this.comment_evaluation_score = comment_evaluation_score;
        }

        public List<TagPraiseNumBean> getTag_praise_num() {
            return tag_praise_num;
        }

        public void setTag_praise_num(List<TagPraiseNumBean> tag_praise_num) {
            this.tag_praise_num = tag_praise_num;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public static class TagPraiseNumBean {

            private String tag_name;

            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }
        }

        public static class ContentBean {

            /**
             * Kept as a string like every id here, so comparing it with other ids compares text,
             * not numbers.
             */
            private String coachid;
            private String content;
            private String ctime;
            /**
             * 评分 1~5
             */
            private String grade_status;
            /**
             * Has the same three fields as UserInfoData but is a separate nested type, so one
             * cannot be passed where the other is expected without copying the values.
             */
            private UserInfoBean user_info;

            public String getCoachid() {
                return coachid;
            }

            public void setCoachid(String coachid) {
                this.coachid = coachid;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getGrade_status() {
                return grade_status;
            }

            public void setGrade_status(String grade_status) {
                this.grade_status = grade_status;
            }

            public UserInfoBean getUser_info() {
                return user_info;
            }

            public void setUser_info(UserInfoBean user_info) {
                this.user_info = user_info;
            }

            public static class UserInfoBean {

                private String uid;
                private String sname;
                private String avatar;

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
