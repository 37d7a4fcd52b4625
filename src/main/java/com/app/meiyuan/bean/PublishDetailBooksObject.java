/*
 * Holds the recommended books for a publisher page: a list of DataBean books, each with title,
 * publisher name and a nested image. The image reaches its url and pixel size through ImgBean and
 * LBean, and every level can be null when a key is missing.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐图书，最多显示三本
 */
public class PublishDetailBooksObject extends BaseObject {

    /**
     * Null until parsed; the page shows at most the first three entries.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String bookid;
        private String title;
        private String publishing_name;
        /**
         * Reach the url through getImg().getL().getUrl(), checking each step for null.
         */
        private ImgBean img;

        public String getBookid() {
            return bookid;
        }

        public void setBookid(String bookid) {
            this.bookid = bookid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPublishing_name() {
            return publishing_name;
        }

        public void setPublishing_name(String publishing_name) {
            this.publishing_name = publishing_name;
        }

        public ImgBean getImg() {
            return img;
        }

        public void setImg(ImgBean img) {
            this.img = img;
        }

        public static class ImgBean implements Serializable {

            /**
             * The only image size provided in this bean.
             */
            private LBean l;

            public LBean getL() {
                return l;
            }

            public void setL(LBean l) {
                this.l = l;
            }

            public static class LBean implements Serializable {

                private String url;
                /**
                 * Width and height in pixels, 0 when absent; scale a view by h / w, e.g. w 300 and
                 * h 400 give a height of 1.33 times the width, and guard against w == 0.
                 */
                private int w;
                private int h;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public int getW() {
                    return w;
                }

                public void setW(int w) {
                    this.w = w;
                }

                public int getH() {
                    return h;
                }

                public void setH(int h) {
                    this.h = h;
                }
            }
        }
    }
}
