/*
 * Maps a single counter, reached as data.feed_count.
 */
package com.app.meiyuan.bean;

/**
 * 上次刷新后的新动态条数
 */
public class DynamicNumObject extends BaseObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Arrives as a String; parse it before comparing it with zero.
         */
        private String feed_count;

        public String getFeed_count() {
            return feed_count;
        }

        public void setFeed_count(String feed_count) {
            this.feed_count = feed_count;
        }
    }
}
