/*
 * Stores one record per lesson: the url of the video last played in it, with a nullable Long id
 * that SectionRecordBeanDao fills in when the row is inserted.
 */
package com.app.meiyuan.bean;

/**
 * 课程最后播放的小节: the url of the last video played in a lesson.
 */
public class SectionRecordBean {
    /**
     * Null until the row is inserted, after which the DAO sets it to the generated row id.
     */
    private Long id;
    private String lessonId;
    private String url;

    public SectionRecordBean(Long id, String lessonId, String url) {
        this.id = id;
        this.lessonId = lessonId;
        this.url = url;
    }

    /**
     * Empty constructor; all fields start null.
     */
    public SectionRecordBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLessonId() {
        return this.lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
