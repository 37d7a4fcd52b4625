/*
 * Holds a count with a title and a description, and each setter returns the same instance, so one
 * object can be filled in a chain such as new CorrectNumberEvent().setCorrectNum(3).setTitle(t).
 */
package com.app.meiyuan.mvp.framework.event;

/**
 * 改次数事件
 */
public class CorrectNumberEvent {

    /**
     * Stays 0 until setCorrectNum is called, while title and desc stay null until set.
     */
    private int correctNum;
    private String title;
    private String desc;

    public int getCorrectNum() {
        return correctNum;
    }

    public CorrectNumberEvent setCorrectNum(int correctNum) {
        this.correctNum = correctNum;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public CorrectNumberEvent setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public CorrectNumberEvent setDesc(String desc) {
        this.desc = desc;
        return this;
    }
}
