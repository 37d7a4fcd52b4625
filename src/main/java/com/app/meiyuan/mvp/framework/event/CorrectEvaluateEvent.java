/*
 * An immutable carrier of one submitted evaluation: all six values are set once in the constructor
 * and only read through getters, so receivers see exactly what the sender passed.
 */
package com.app.meiyuan.mvp.framework.event;

/**
 * 批改详情：评价成功后，把评价内容带回详情页
 */
public class CorrectEvaluateEvent {
    private String tags;
    private String correctId;
    private int rating;
    private String content;
    /**
     * A long, while correctId is a String; this class keeps the two ids apart and never converts
     * either.
     */
    private long contentId;
    private boolean anonymous;

    public CorrectEvaluateEvent(String tags, String correctId, int rating, String content, long contentId, boolean anonymous) {
        this.tags = tags;
        this.correctId = correctId;
        this.rating = rating;
        this.content = content;
        this.contentId = contentId;
        this.anonymous = anonymous;
    }

    public String getTags() {
        return tags;
    }

    public String getCorrectId() {
        return correctId;
    }

    public int getRating() {
        return rating;
    }

    public String getContent() {
        return content;
    }

    public long getContentId() {
        return contentId;
    }

    public boolean isAnonymous() {
        return anonymous;
    }
}
