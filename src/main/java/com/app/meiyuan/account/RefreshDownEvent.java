package com.app.meiyuan.account;

/**
 * Usage: 下拉刷新时,希望其他的tab不可点击,这时候需要控制tabhost,此类传递后续操作
 */
public class RefreshDownEvent {

    /**
     * Defaults to false until setRefresh is called, because no constructor sets it.
     */
    boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
