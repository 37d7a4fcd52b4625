/*
 * An entity row for one saved playback position. The id is the database key, url identifies the
 * video, title and coverImg describe it, and currentTime holds the position. VideoBeanDao maps
 * each field to one column of VIDEO_BEAN.
 */
package com.app.meiyuan.bean;

/**
 * 视频播放进度: where a lesson video was left off (ms), keyed by its url.
 */
public class VideoBean {
    /**
     * A boxed Long that stays null until the row is inserted; the DAO then writes the generated
     * key back into it.
     */
    private Long id;
    private String url;
    private String title;
    private String coverImg;
    private long currentTime;

    /**
     * VideoBeanDao.readEntity calls this with the columns in table order, so the argument order
     * must match the column order.
     */
    public VideoBean(Long id, String url, String title, String coverImg, long currentTime) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.coverImg = coverImg;
        this.currentTime = currentTime;
    }

    public VideoBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImg() {
        return this.coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public long getCurrentTime() {
        return this.currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
