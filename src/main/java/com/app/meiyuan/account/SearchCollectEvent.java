package com.app.meiyuan.account;

public class SearchCollectEvent {

    /**
     * Note that the type comes before the keyword in the argument order.
     */
    public SearchCollectEvent(int type,String act) {
        this.keyword = act;
        this.type = type;
    }

    public String keyword;
    public int type;

}
