/*
 * Maps the coupon list: each DataBean is one user coupon with its discount, price bounds, category
 * and validity strings, plus a selection flag that only the client sets.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券列表
 */
public class CouponInfo extends BaseObject {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Accessors for the errno field inherited from BaseObject.
     */
    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public static class DataBean implements Serializable {

        public String usercouponid;
        /**
         * 优惠金额
         */
        public String discount;
        /**
         * All amounts are Strings; parse them before comparing an order price against min_price or
         * max_price.
         */
        public String min_price;
        /**
         * 大于等于 1000000 表示没有上限
         */
        public String max_price;
        /**
         * 1 视频课，2 直播课，3 全品类，4 偷师，5 改画，6 会员
         */
        public String coupon_type;
        public String btime;
        public String etime;
        /**
         * 是否选中，不来自接口
         */
        public boolean isSelect;
    }
}
