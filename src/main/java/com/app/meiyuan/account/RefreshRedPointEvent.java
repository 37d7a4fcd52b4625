package com.app.meiyuan.account;

/**
 * 刷新评论&私信红点
 */

public class RefreshRedPointEvent {
    public boolean isRefresh;

    /**
     * The flag is passed through as given; subscribers decide what false means.
     */
    public RefreshRedPointEvent(boolean b) {
        isRefresh = b;
    }
}
