/*
 * Holds the reply to an order submission: an order id, or a message shown to the user when the
 * order cannot be placed.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;

/**
 * 提交订单的结果，message 为空时才去支付
 */
public class OrderObject extends BaseObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable so the reply can be stored or passed on by Java serialization; the outer class
     * does not declare this itself.
     */
    public static class DataBean implements Serializable {

        private String orderid;
        /**
         * 不能下单时给用户的提示语
         */
        private String message;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
