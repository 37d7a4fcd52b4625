package com.app.meiyuan.bean;

import java.util.List;

public class AnswersTalkObject extends BaseObject {

    /**
     * Transient, so parsing fills the inherited errno instead of this field.
     */
    private transient int errno;

    /**
     * Private, so it is read and written only through the accessors below.
     */
    private List<ReplyBeanObject> data;


    public List<ReplyBeanObject> getData() {
        return data;
    }

    public void setData(List<ReplyBeanObject> data) {
        this.data = data;
    }
}
