package com.app.meiyuan.account;

/**
 * 此对象用于活动退出群聊通知
 */

public class GroupExitEvent {
    /**
     * Carries no data; the event type alone signals the exit.
     */
    public GroupExitEvent() {
    }
}
