package com.app.meiyuan.account;

/**
 * 教程检索结果分发
 */
public class CheckLessonTagEvent {

    public int i;

    /**
     * The int is carried unchanged and no range check is made here.
     */
    public CheckLessonTagEvent(int i){
        this.i=i;
    }
}
