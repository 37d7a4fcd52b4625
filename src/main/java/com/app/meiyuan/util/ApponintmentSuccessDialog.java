package com.app.meiyuan.util;

/**
 * 预约成功弹窗：支付成功后显示预约的日期(TIME_WEEK)和时间段(TIME_DAY)
 */
public class ApponintmentSuccessDialog extends ApponintmentTimeDialog {

    public ApponintmentSuccessDialog() {
        title = "预约成功";
    }
}
