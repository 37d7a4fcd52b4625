package com.app.meiyuan.account;

/**
 * 此对象用于活动加入群聊通知
 */
public class GroupJoinEvent {
    /**
     * Carries no data; the event type alone signals the join.
     */
    public GroupJoinEvent() {

    }
}
