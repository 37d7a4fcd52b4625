/*
 * Holds a list of follow-draw lessons, each a DataBean with id, title, main and sub type, hit
 * count, cover and image fields. The same DataBean type is also used by FollowDrawDetailObject's
 * recommend list and by MyCollectionObject's lesson_info, so adding or renaming a field here
 * affects all three.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 跟着画列表
 */
public class FollowDrawRecommendObject extends BaseObject {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String lessonid;
        private String title;
        private String maintype;
        private String subtype;
        /**
         * hits is a String, not a number, so parse it before sorting or summing; sorting the raw
         * strings puts "10" before "9".
         */
        private String hits;
        private String coverurl;
        /**
         * Despite the plural name, imgs holds a single ImageItem, not a list.
         */
        private ImageItem imgs;

        public String getLessonid() {
            return lessonid;
        }

        public void setLessonid(String lessonid) {
            this.lessonid = lessonid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMaintype() {
            return maintype;
        }

        public void setMaintype(String maintype) {
            this.maintype = maintype;
        }

        public String getSubtype() {
            return subtype;
        }

        public void setSubtype(String subtype) {
            this.subtype = subtype;
        }

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public String getCoverurl() {
            return coverurl;
        }

        public void setCoverurl(String coverurl) {
            this.coverurl = coverurl;
        }

        public ImageItem getImgs() {
            return imgs;
        }

        public void setImgs(ImageItem imgs) {
            this.imgs = imgs;
        }
    }
}
