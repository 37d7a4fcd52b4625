/*
 * Bundles a count event and a coupon event as public fields, both null until assigned.
 */
package com.app.meiyuan.mvp.framework.event;

/**
 * 新用户福利
 */
public class NewUserWelfareEvent {

    public CorrectNumberEvent correctNumberEvent;
    public CouponInfoEvent couponInfoEvent;
}
