package com.app.meiyuan.account;

/**
 * 检索结果分发
 */
public class CheckTagEvent {

    public int i;

    /**
     * The int is carried unchanged and no range check is made here.
     */
    public CheckTagEvent(int i){
        this.i=i;
    }
}
