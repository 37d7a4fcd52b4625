package com.app.meiyuan.account;

/**
 * 根据好友or粉丝来刷新对应的列表
 */
public class RefreshFriendsListEvent {

    public int followtype;

    /**
     * The follow type is passed through unchecked; its values are defined by subscribers.
     */
    public RefreshFriendsListEvent(int followtype) {
        this.followtype = followtype;
    }
}
