package com.app.meiyuan.account;

public class RefreshEvent {
    /**
     * Carries no data; the event type alone requests a refresh.
     */
    public RefreshEvent() {
    }
}
