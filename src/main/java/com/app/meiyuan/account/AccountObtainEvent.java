package com.app.meiyuan.account;

import com.app.meiyuan.bean.UserInfoObject;

//事件类，用于eventbus事件分发
public class AccountObtainEvent {

    /**
     * The same object reference is carried to subscribers without copying.
     */
    public AccountObtainEvent(UserInfoObject.UserInfoContent info) {
        this.data = info;
    }

    public UserInfoObject.UserInfoContent data;
}
