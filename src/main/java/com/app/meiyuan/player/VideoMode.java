/*
 * Describes one catalogue video as a GSYVideoModel that the player list can use, together with the
 * course data the page needs: price and former price, purchase and download flags, duration, size,
 * cover image and a resume position. The url is held in its own field and getUrl is overridden to
 * return it. This lets setUrl point the model at a new address after construction, while the title
 * stays with the parent model.
 */
package com.app.meiyuan.player;

import com.shuyu.gsyvideoplayer.model.GSYVideoModel;

import java.math.BigDecimal;

/**
 * 课程目录里的一个视频: url 为播放地址(下载完成后换成本地文件),
 * videoLoadUrl 为源地址,也是记录播放进度的键
 */
public class VideoMode extends GSYVideoModel {

    private String url;
    private String coverImg;
    private String videoId;
    private String videoLoadUrl;
    private String videoEndTime;
    private String videoSize;
    private boolean isDownload;
    private boolean isBuy;
    private BigDecimal price;
    private BigDecimal oldPrice;
    private long currentTime;

    public VideoMode(String url, String title, String coverImg) {
        super(url, title);
        // Stored here as well as in the parent because getUrl below reads this field; setUrl later
        // changes only this copy.
        this.url = url;
        this.coverImg = coverImg;
    }

    @Override
    public String getUrl() {
        // Because of this override, every player that asks the model for its address sees the
        // value from setUrl, not the one given to the parent constructor.
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoTitle() {
        return getTitle();
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoLoadUrl() {
        return videoLoadUrl;
    }

    public void setVideoLoadUrl(String videoLoadUrl) {
        this.videoLoadUrl = videoLoadUrl;
    }

    /**
     * 视频时长(秒)
     */
    public String getVideoEndTime() {
        return videoEndTime;
    }

    public void setVideoEndTime(String videoEndTime) {
        this.videoEndTime = videoEndTime;
    }

    /**
     * 视频大小(M)
     */
    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(BigDecimal oldPrice) {
        this.oldPrice = oldPrice;
    }

    /**
     * 续播位置(毫秒)
     */
    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
