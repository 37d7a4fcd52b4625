package com.app.meiyuan.mvp.pojo;

public class CorrectNumberEntity {

    /**
     * correct_give_num : 6
     * desc : 剩余纠错次数：6次
     * title : 兑换纠错次数
     */

    public int correct_give_num;
    public String desc;
    public String title;

}
