/*
 * Maps the headline article list: data holds the normal list and the pinned top_lecture list. Both
 * use the same ListBean type, so the same code can handle items from either list. Every code-like
 * field (newstype, content_type, thumbtype, stick_date) is a String, so comparisons must use text
 * such as "2", not ints. The nested beans are Serializable, so a whole page or a single item can
 * be serialized as one graph.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 头条文章列表，推荐页另带置顶文章
 */
public class ArticleObject extends BaseObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable, and so must be every class it holds, which is why ListBean and ImgBean
     * implement it too.
     */
    public static class DataBean implements Serializable {

        private List<ListBean> list;
        /**
         * 置顶文章
         */
        private List<ListBean> top_lecture;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<ListBean> getTop_lecture() {
            return top_lecture;
        }

        public void setTop_lecture(List<ListBean> top_lecture) {
            this.top_lecture = top_lecture;
        }

        public static class ListBean implements Serializable {

            private String newsid;
            private String title;
            /**
             * The view count arrives as text; parse it before doing any arithmetic on it.
             */
            private String hits;
            /**
             * "2" 为专题
             */
            private String newstype;
            /**
             * "2" 视频，"3" 音频
             */
            private String content_type;
            /**
             * "1" 大图，"2" 小图，"3" 三图
             */
            private String thumbtype;
            /**
             * 大于 0 为置顶
             */
            private String stick_date;
            /**
             * Each element wraps one image URL, so the first thumbnail is
             * getImg().get(0).getImg(); that throws IndexOutOfBoundsException on an empty list and
             * NullPointerException when img is null.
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

            public String getHits() {
                return hits;
            }

            public void setHits(String hits) {
                this.hits = hits;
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

            public String getStick_date() {
                return stick_date;
            }

            public void setStick_date(String stick_date) {
                this.stick_date = stick_date;
            }

            public List<ImgBean> getImg() {
                return img;
            }

            public void setImg(List<ImgBean> img) {
                this.img = img;
            }

            /**
             * A separate class from ArticleSubjectObject's ImgBean despite the identical shape, so
             * a list of one cannot be assigned to a field of the other.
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
    }
}
