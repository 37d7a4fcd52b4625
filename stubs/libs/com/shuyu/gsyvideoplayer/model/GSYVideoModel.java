package com.shuyu.gsyvideoplayer.model;

/** Stand-in for the GSY video player (not served): one video of a list, its URL and title. */
public class GSYVideoModel {
    private String mUrl;
    private String mTitle;

    public GSYVideoModel(String url, String title) {
        mUrl = url;
        mTitle = title;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }
}
