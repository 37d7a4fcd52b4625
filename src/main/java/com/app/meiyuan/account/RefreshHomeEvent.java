package com.app.meiyuan.account;

/**
 * 刷新首页
 */

public class RefreshHomeEvent {
    public boolean isRefresh;

    /**
     * The flag is passed through as given; subscribers decide what false means.
     */
    public RefreshHomeEvent(boolean b) {
        isRefresh = b;
    }
}
