package com.app.meiyuan.account;

//事件类，用于eventbus事件分发

public class ModifySuccessEvent {
    /**
     * The phone is stored as given, with no format check.
     */
    public ModifySuccessEvent(String phone) {
        Phone = phone;
    }

    public String Phone;
}
