/*
 * Holds one home-page popup ad in public fields, all set by the constructor; unlike the response
 * classes here, it has no BaseObject parent.
 */
package com.app.meiyuan.bean;

/**
 * 首页弹窗广告。typeid 决定点击后打开的页面，param1~param5 的含义随 typeid 而定
 */
public class AdInfo {

    public String topimage;
    public String typeid;
    public String param1;
    public String param2;
    public String param3;
    public String param4;
    public String param5;

    /**
     * Positional: swapping two paramN arguments still compiles but sends the click to the wrong
     * target.
     */
    public AdInfo(String topimage, String typeid, String param1, String param2, String param3, String param4, String param5) {
        this.topimage = topimage;
        this.typeid = typeid;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
        this.param5 = param5;
    }
}
