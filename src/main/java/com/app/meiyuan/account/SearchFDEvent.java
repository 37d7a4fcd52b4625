package com.app.meiyuan.account;

//事件类，用于eventbus事件分发

public class SearchFDEvent {

    /**
     * The keyword is stored as given; empty or null is allowed.
     */
    public SearchFDEvent(String act) {
        this.keyword = act;
    }

    public String keyword;

}
