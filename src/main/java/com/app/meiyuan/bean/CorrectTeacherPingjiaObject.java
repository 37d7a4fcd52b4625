/*
 * Read-only mapping: the fields are public with getters only, so any write goes straight to a
 * field. Unlike the other responses here, it does not extend BaseObject and declares its own
 * errno. Pictures go through a three-level chain: PicBean → ImgBean → SizeBean.
 */
package com.app.meiyuan.bean;

import java.util.List;

/**
 * 老师收到的批改评价: the average grade ("4.5"), the number of ratings and a page of them, each with
 * the student (unless anonymous) and the corrected work.
 */
public class CorrectTeacherPingjiaObject {

    /**
     * Declared here because the class has no BaseObject parent.
     */
    public int errno;
    public DataBean data;

    public int getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as text; parse it to a float before any arithmetic.
         */
        public String comment_evaluation_score;
        /**
         * The count of ratings as a String; it can exceed content.size(), since content holds only
         * one page.
         */
        public String teacher_comment_total;
        public List<ContentBean> content;

        public String getComment_evaluation_score() {
            return comment_evaluation_score;
        }

        public String getTeacher_comment_total() {
            return teacher_comment_total;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            public String cid;
            public String correctid;
            public String submituid;
            /** 评分 1~5 */
            public String grade_status;
            /** "1" 匿名 */
            public String is_anonymity;
            /**
             * Separate from grade_status; both arrive as Strings, and neither is parsed here.
             */
            public String score;
            public CommentInfoBean comment_info;
            public SubmitInfoBean submit_info;
            /**
             * correct_pic and source_pic share the PicBean shape, so one loader can read either.
             */
            public PicBean correct_pic;
            public PicBean source_pic;

            public String getCid() {
                return cid;
            }

            public String getCorrectid() {
                return correctid;
            }

            public String getSubmituid() {
                return submituid;
            }

            public String getGrade_status() {
                return grade_status;
            }

            public String getIs_anonymity() {
                return is_anonymity;
            }

            public String getScore() {
                return score;
            }

            public CommentInfoBean getComment_info() {
                return comment_info;
            }

            public SubmitInfoBean getSubmit_info() {
                return submit_info;
            }

            public PicBean getCorrect_pic() {
                return correct_pic;
            }

            public PicBean getSource_pic() {
                return source_pic;
            }
        }

        public static class CommentInfoBean {
            public String content;
            public String ctime;

            public String getContent() {
                return content;
            }

            public String getCtime() {
                return ctime;
            }
        }

        /**
         * Student name and avatar; the anonymity flag lives on ContentBean, so code showing these
         * must check is_anonymity there first.
         */
        public static class SubmitInfoBean {
            public String sname;
            public String avatar;

            public String getSname() {
                return sname;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        /**
         * The URL of a corrected picture is item.getCorrect_pic().getImg().getS().getUrl(); any
         * link in that chain may be null, so each step needs a check.
         */
        public static class PicBean {
            public ImgBean img;

            public ImgBean getImg() {
                return img;
            }
        }

        public static class ImgBean {
            /**
             * s is a SizeBean, the only level that holds a url.
             */
            public SizeBean s;

            public SizeBean getS() {
                return s;
            }
        }

        public static class SizeBean {
            public String url;
            /**
             * w and h are ints, the only numeric fields in this response besides errno.
             */
            public int w;
            public int h;

            public String getUrl() {
                return url;
            }

            public int getW() {
                return w;
            }

            public int getH() {
                return h;
            }
        }
    }
}
