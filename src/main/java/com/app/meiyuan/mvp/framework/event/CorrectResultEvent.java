/*
 * A mutable holder that the sender fills through setters before posting; an unset result reads as
 * 0, not 1.
 */
package com.app.meiyuan.mvp.framework.event;

/**
 * 批改结果事件: result 1 when the teacher has submitted or refused the correction correctId, or
 * turned it into a work, so the lists reload and its detail screen closes.
 */
public class CorrectResultEvent {

    private String correctId;
    private int result;

    public String getCorrectId() {
        return correctId;
    }

    public void setCorrectId(String correctId) {
        this.correctId = correctId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
