/*
 * Maps the activity list response into a list of DataBean items, each with a title, link, status
 * and a wrapped cover image; the fields are private and reached only through their getters and
 * setters.
 */
package com.app.meiyuan.bean;

import java.util.List;

/**
 * 描述：活动列表（/v2_3_5/activity/list）
 */
public class ActivityListObject extends BaseObject {

    /**
     * One entry per activity, in response order; it stays null until something calls setData or
     * fills it reflectively.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String newsid;
        private String title;
        private String url;
        private String keywords;
        /**
         * Kept as an int, unlike the String fields around it, so the three states can be switched
         * on directly.
         */
        private int executestatus; //0-未开始 1-进行中 2-已经结束
        private String resttime; //剩余天数
        /**
         * The cover image sits one level down, so the URL is item.getImg().getImg(), and either
         * call can yield null if that part is absent.
         */
        private ImgBean img;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public int getExecutestatus() {
            return executestatus;
        }

        public void setExecutestatus(int executestatus) {
            this.executestatus = executestatus;
        }

        public String getResttime() {
            return resttime;
        }

        public void setResttime(String resttime) {
            this.resttime = resttime;
        }

        public ImgBean getImg() {
            return img;
        }

        public void setImg(ImgBean img) {
            this.img = img;
        }
    }

    public static class ImgBean {
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
