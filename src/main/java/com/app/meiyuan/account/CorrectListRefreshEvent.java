package com.app.meiyuan.account;

/**
 * 批改作品成功后刷新批改列表
 */

public class CorrectListRefreshEvent {
    /**
     * Carries no data; posting it alone triggers the list refresh.
     */
    public CorrectListRefreshEvent() {
    }
}
