package com.app.meiyuan.account;

public class StudyTurnEvent {

    public int curtab;

    /**
     * The tab index is not range-checked here.
     */
    public StudyTurnEvent(int curtab) {
        this.curtab = curtab;
    }
}
