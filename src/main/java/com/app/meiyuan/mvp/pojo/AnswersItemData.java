/*
 * Serializable holder for one question, its replies, and praise and top flags.
 */
package com.app.meiyuan.mvp.pojo;

import com.app.meiyuan.bean.ReplyBeanObject;

import java.io.Serializable;
import java.util.ArrayList;

public class AnswersItemData implements Serializable {

    public String newsID;
    public ReplyBeanObject question;
    /**
     * Starts as an empty list, so it is never null unless replaced.
     */
    public ArrayList<ReplyBeanObject> answers = new ArrayList<>();//最新答疑
    public boolean isPraise = false;//是否点过赞
    public boolean isTop = false;//置顶

}
