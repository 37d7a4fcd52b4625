/*
 * An immutable event whose only constructor fixes eventType at 0, so every instance reports the
 * status of one item, identified by type and tID.
 */
package com.app.meiyuan.mvp.framework.event;

/**
 * 收藏状态改变事件
 */
public class CollectionStatusEvent {
    /**
     * 0 = the collection status of the item (type, tID) changed to status (1 collected).
     */
    private int eventType;
    private String type;
    private String tID;
    /**
     * Per the eventType note, 1 means collected; no other value is interpreted here.
     */
    private int status;

    public CollectionStatusEvent(String type, String tID, int status) {
        this.eventType = 0;
        this.type = type;
        this.tID = tID;
        this.status = status;
    }

    public int getEventType() {
        return eventType;
    }

    public String getType() {
        return type;
    }

    public String gettID() {
        return tID;
    }

    public int getStatus() {
        return status;
    }
}
