package com.app.meiyuan.account;

//事件类，用于eventbus事件分发

public class ForgotPassNeedCloseEvent {

    /**
     * Phone and password are stored as given, with no validation.
     */
    public ForgotPassNeedCloseEvent(String phone,String pass) {
        this.phone = phone;
        this.pass = pass;
    }

    public String phone;
    public String pass;

}
