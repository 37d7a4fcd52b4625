package com.app.meiyuan.account;

/**
 * 注册成功后跳转回Login页面并finish
 */

public class RegisterSucceedEvent {
    /**
     * Carries no data; receiving it signals that registration succeeded.
     */
    public RegisterSucceedEvent() {
    }
}
