/*
 * Carries a concern id and an integer status as a mutable value object; the constructor sets both,
 * and the getters and setters read or replace each field on its own.
 */
package com.app.meiyuan.mvp.framework.event;

/**
 * 关注事件
 */
public class ConcernEvent {
    private String concernId;
    private int status;

    public ConcernEvent(String concernId, int status) {
        this.concernId = concernId;
        this.status = status;
    }

    public String getConcernId() {
        return concernId;
    }

    public void setConcernId(String concernId) {
        this.concernId = concernId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
