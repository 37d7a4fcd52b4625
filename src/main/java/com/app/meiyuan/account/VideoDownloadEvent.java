/*
 * Mutable event payload with four package-visible fields and bean-style accessors; nothing is set
 * at construction, so a receiver sees false and nulls for any field the sender did not set.
 */
package com.app.meiyuan.account;

/**
 * 视频下载完成后分发,课程详情页据此把播放地址换成本地文件
 */
public class VideoDownloadEvent {

    boolean isDownload;
    String videoFilePath;
    /**
     * Package-private, so classes in the account package can read or write these fields directly
     * without the accessors.
     */
    String videoMp4Url;
    String videoM3U8Url;

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }

    public String getVideoMp4Url() {
        return videoMp4Url;
    }

    public void setVideoMp4Url(String videoMp4Url) {
        this.videoMp4Url = videoMp4Url;
    }

    public String getVideoM3U8Url() {
        return videoM3U8Url;
    }

    public void setVideoM3U8Url(String videoM3U8Url) {
        this.videoM3U8Url = videoM3U8Url;
    }
}
