package com.app.meiyuan.bean;

/**
 * Public fields with no accessors; isSelect starts false.
 */
public class VouchersItem {
    public String price;      //价格
    public String require;    //需求
    public String scope;      //范围
    public String validity;   //有效期
    public boolean isSelect;  //是否选择
}
