package com.app.meiyuan.account;

/**
 * 切换tab更新tab标题
 */

public class CorrectListNumEvent {
    public String num;
    /**
     * Only TYPE_NO_CORRECT or TYPE_YET_CORRECT is expected; other values are not rejected.
     */
    public int type;//0未批改1已批改

    public CorrectListNumEvent(String num, int type) {
        this.num = num;
        this.type = type;
    }

    public static final int TYPE_NO_CORRECT = 0;
    public static final int TYPE_YET_CORRECT = 1;
}
