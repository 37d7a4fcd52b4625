package com.app.meiyuan.account;

/**
 * 跳转回画社的备注界面---》区分做作品还是做草稿
 */
public class RemarkTurnEvent {

    public int currentTab;

    /**
     * The tab index is not range-checked here.
     */
    public RemarkTurnEvent(int currentTab) {
        this.currentTab = currentTab;
    }
}
