package com.app.meiyuan.account;

//事件类，用于eventbus事件分发

public class clearCookiesEvent {

    /**
     * The action string is stored as given; its values are not checked.
     */
    public clearCookiesEvent(String act) {
        this.action = act;
    }

    public String action;

}
