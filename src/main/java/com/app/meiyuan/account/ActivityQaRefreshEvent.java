package com.app.meiyuan.account;

/**
 * Carries no data; receiving the event itself is the whole signal to refresh.
 */
public class ActivityQaRefreshEvent {
    public ActivityQaRefreshEvent() {
    }
}
