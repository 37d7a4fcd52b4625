package com.app.meiyuan.mvp.pojo;

/**
 * 会员优惠券信息数据
 */

public class CouponInfoEntity {

    public String couponid;//优惠券id
    public String coupon_name;//优惠券名称（“优惠券名称(MMdd截止）”）
    public String btime;//开始时间，
    public String etime;//结束时间
    /**
     * The status is compared as text: "1" or "2".
     */
    public String status;//优惠券状态，1可用 2不可用
    public String day;//优惠天数
    /**
     * The amounts are doubles, while the dates and status are Strings.
     */
    public double min_price;//消费金额
    public double max_price;//最大抵用金额
    public String mark;//优惠券使用条件
    public String ctime;//优惠券生成时间
    public String coupon_type;//优惠券类型(1会员,2购课)

}
