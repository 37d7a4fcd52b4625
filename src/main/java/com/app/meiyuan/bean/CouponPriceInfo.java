/*
 * Maps the price after a coupon is applied, nested as data.orderinfo.
 */
package com.app.meiyuan.bean;

/**
 * 描述：使用优惠券后的订单价格（get_coupon_price / submit_coupon）
 */
public class CouponPriceInfo extends BaseObject {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public OrderInfo orderinfo;
    }

    public static class OrderInfo {
        public String coupon_price; //优惠金额
        /**
         * A double, while coupon_price is a String, so only fee can be used in arithmetic without
         * parsing.
         */
        public double fee; //使用优惠券后应付金额
        public String usercouponid;
    }
}
