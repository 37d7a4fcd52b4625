/*
 * Holds one Q&A event's details: ids, text, links, counts, favourite state, answering teachers,
 * online state and an image list. Some fields are private with accessors and others public without
 * them, so callers must use whichever form each field offers.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 问答活动详情
 */
public class QaDataObject extends BaseObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String qaid;
        private String newsid;
        private String title;
        private String desc;
        /**
         * Public with no accessors, like answer_num, unanswer_num and question_on_line; these are
         * read and set directly.
         */
        public String content;
        private String url;
        private String share_url;
        /**
         * View count kept as a string.
         */
        private String hits;
        private String ctime;
        /**
         * 1 已收藏
         */
        private int fav;
        /**
         * 答题老师的 uid，逗号分隔
         */
        private String answer_uids;
        /**
         * Counts of answered and unanswered questions; both are 0 when the keys are missing.
         */
        public int answer_num;
        public int unanswer_num;
        /**
         * 0 在线，1 不在线
         */
        public int question_on_line;
        /**
         * May be null or empty; each entry holds one image address.
         */
        private List<ImgsBean> imgs;

        public String getQaid() {
            return qaid;
        }

        public void setQaid(String qaid) {
            this.qaid = qaid;
        }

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

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public int getFav() {
            return fav;
        }

        public void setFav(int fav) {
            this.fav = fav;
        }

        /**
         * Returns the raw string; split on "," to get each uid, e.g. "7,9" gives "7" and "9", and
         * check for null or empty first.
         */
        public String getAnswer_uids() {
            return answer_uids;
        }

        public void setAnswer_uids(String answer_uids) {
            this.answer_uids = answer_uids;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }

        /**
         * Serializable because DataBean holds a list of these and is itself Serializable.
         */
        public static class ImgsBean implements Serializable {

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
