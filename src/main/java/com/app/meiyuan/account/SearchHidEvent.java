package com.app.meiyuan.account;

//事件类，用于eventbus事件分发

public class SearchHidEvent {

    /**
     * The int argument is stored in the index field, not range-checked.
     */
    public SearchHidEvent(int act) {
        this.index = act;
    }

    public int index;

}
