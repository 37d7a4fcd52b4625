package com.app.meiyuan.account;

/**
 * 退出登录释放资源用
 */
public class LoginOutEvent {
    /**
     * Carries no data; subscribers release their resources when they receive it.
     */
    public LoginOutEvent() {
    }
}
