/*
 * Maps a topic page: subject_info describes the topic itself, and tag_list groups its articles
 * under tag titles, each group holding LectureListBean entries. The tree runs data → subject_info
 * / tag_list → lecture_list → img, and every level is Serializable so the whole page can be
 * serialized together. Lecture entries reuse SubjectInfoBean.ImgBean for their pictures instead of
 * declaring their own image class. Thumbtype codes differ by level: the topic header uses wide,
 * medium and square, while the articles use large, small and three-image.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文章专题详情：专题信息和按话题分组的文章
 */
public class ArticleSubjectObject extends BaseObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private SubjectInfoBean subject_info;
        /**
         * Groups stay in response order; nothing here removes an article that appears under more
         * than one tag title.
         */
        private List<TagListBean> tag_list;

        public SubjectInfoBean getSubject_info() {
            return subject_info;
        }

        public void setSubject_info(SubjectInfoBean subject_info) {
            this.subject_info = subject_info;
        }

        public List<TagListBean> getTag_list() {
            return tag_list;
        }

        public void setTag_list(List<TagListBean> tag_list) {
            this.tag_list = tag_list;
        }

        /**
         * Header of the topic: title, description, url, picture list and the user's favourite
         * flag. Only fav is an int; the other values stay Strings.
         */
        public static class SubjectInfoBean implements Serializable {

            private String newsid;
            private String title;
            private String desc;
            private String url;
            /**
             * "1" 宽图，"2" 中图，其他为方图
             */
            private String thumbtype;
            /**
             * 1 已收藏
             */
            private int fav;
            /**
             * Same wrapper shape as in ArticleObject, one URL per element; the list may hold fewer
             * entries than the layout wants, so index it only after a size check.
             */
            private List<ImgBean> img;

            public String getNewsid() {
                return newsid;
            }

            public void setNewsid(String newsid) {
                this.newsid = newsid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getThumbtype() {
                return thumbtype;
            }

            public void setThumbtype(String thumbtype) {
                this.thumbtype = thumbtype;
            }

            public int getFav() {
                return fav;
            }

            /**
             * Changes only this local copy; nothing in this class sends the new favourite state
             * anywhere.
             */
            public void setFav(int fav) {
                this.fav = fav;
            }

            public List<ImgBean> getImg() {
                return img;
            }

            public void setImg(List<ImgBean> img) {
                this.img = img;
            }

            /**
             * Also referenced by LectureListBean.img, so changing this class changes the article
             * images in the tag groups too.
             */
            public static class ImgBean implements Serializable {

                private String img;

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }
            }
        }

        /**
         * One tag section: a heading plus its articles.
         */
        public static class TagListBean implements Serializable {

            private String tag_title;
            /**
             * Declared as ArrayList rather than List, so setLecture_list only accepts an ArrayList
             * and whatever fills it must build that concrete type. The getter hands out the same
             * list object, so changes made to it show up in this bean.
             */
            private ArrayList<LectureListBean> lecture_list;

            public String getTag_title() {
                return tag_title;
            }

            public void setTag_title(String tag_title) {
                this.tag_title = tag_title;
            }

            public ArrayList<LectureListBean> getLecture_list() {
                return lecture_list;
            }

            public void setLecture_list(ArrayList<LectureListBean> lecture_list) {
                this.lecture_list = lecture_list;
            }

            /**
             * Has the same fields as ArticleObject's ListBean but is a distinct class, so code
             * that handles both needs two overloads or a mapping.
             */
            public static class LectureListBean implements Serializable {

                private String newsid;
                private String title;
                /**
                 * The view count is kept as text; parse it before comparing.
                 */
                private String hits;
                /**
                 * 大于 0 为置顶
                 */
                private String stick_date;
                /**
                 * 2 为专题
                 */
                private String newstype;
                /**
                 * "2" 视频，"3" 音频
                 */
                private String content_type;
                /**
                 * 1 大图，2 小图，3 三图
                 */
                private String thumbtype;
                /**
                 * Reuses the header's image wrapper instead of declaring its own ImgBean.
                 */
                private List<SubjectInfoBean.ImgBean> img;

                public String getNewsid() {
                    return newsid;
                }

                public void setNewsid(String newsid) {
                    this.newsid = newsid;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getHits() {
                    return hits;
                }

                public void setHits(String hits) {
                    this.hits = hits;
                }

                public String getStick_date() {
                    return stick_date;
                }

                public void setStick_date(String stick_date) {
                    this.stick_date = stick_date;
                }

                public String getNewstype() {
                    return newstype;
                }

                public void setNewstype(String newstype) {
                    this.newstype = newstype;
                }

                public String getContent_type() {
                    return content_type;
                }

                public void setContent_type(String content_type) {
                    this.content_type = content_type;
                }

                public String getThumbtype() {
                    return thumbtype;
                }

                public void setThumbtype(String thumbtype) {
                    this.thumbtype = thumbtype;
                }

                public List<SubjectInfoBean.ImgBean> getImg() {
                    return img;
                }

                public void setImg(List<SubjectInfoBean.ImgBean> img) {
                    this.img = img;
                }
            }
        }
    }
}
