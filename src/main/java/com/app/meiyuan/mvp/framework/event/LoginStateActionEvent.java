/*
 * Carries one login-state code, meant to be one of the four TYPE_ constants 0 through 3.
 */
package com.app.meiyuan.mvp.framework.event;

/**
 * 登陆状态
 * 1.监听退出操作
 * 2.监听登陆成功
 */
public class LoginStateActionEvent {

    public static final int TYPE_LOGIN_IN = 0;
    public static final int TYPE_LOGIN_OUT = 1;
    //其他场景退出
    public static final int TYPE_LOGIN_LOSE = 2;
    //其他场景多点登陆
    public static final int TYPE_LOGIN_MULTIPOINT = 3;

    /**
     * Starts at -1, which matches no TYPE_ value, so an event whose state was never set can be
     * told apart.
     */
    private int loginState = -1;

    public int getLoginState() {
        return loginState;
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }
}
