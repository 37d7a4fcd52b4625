package com.app.meiyuan.account;

/**
 * Carries no data; subscribers react purely to the event's type.
 */
public class CorrectDetailRefreshEvent {
    public CorrectDetailRefreshEvent() {
    }
}
