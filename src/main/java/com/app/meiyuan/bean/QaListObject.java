/*
 * Holds the expert Q&A list reply: a public list of DataBean items, each with a link, title,
 * summary, view count, keywords and images. ImgsBean is declared at the outer level, not inside
 * DataBean, so it is referred to as QaListObject.ImgsBean.
 */
package com.app.meiyuan.bean;

import java.util.List;

/**
 * 描述：名师问答列表（/v3_0_2/qa/list）
 */
public class QaListObject extends BaseObject {

    /**
     * Public with no accessors; callers read data directly and must handle null.
     */
    public List<DataBean> data;

    public static class DataBean {
        private String newsid;
        private String url;
        private String title;
        private String desc;
        private String hits; //浏览次数
        /**
         * Kept as one string exactly as received.
         */
        private String keywords;
        private List<ImgsBean> imgs;

        public String getNewsid() {
            return newsid;
        }

        public void setNewsid(String newsid) {
            this.newsid = newsid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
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

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }
    }

    /**
     * Wraps a single image address for a list item.
     */
    public static class ImgsBean {
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
