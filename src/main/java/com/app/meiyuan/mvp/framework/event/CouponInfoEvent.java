/*
 * Holds day, title and description strings, all null until set; the setters return this, so one
 * chain fills an instance before it is passed on.
 */
package com.app.meiyuan.mvp.framework.event;

/**
 * 优惠券事件
 */
public class CouponInfoEvent {
    /**
     * Kept as a String, not parsed into a number or date here.
     */
    private String day;
    private String title;
    private String desc;

    public String getDay() {
        return day;
    }

    public String getDesc() {
        return desc;
    }

    public CouponInfoEvent setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public CouponInfoEvent setDay(String day) {
        this.day = day;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public CouponInfoEvent setTitle(String title) {
        this.title = title;
        return this;
    }
}
