/*
 * Plain holder for a payment result, with an order id, a bought flag and a free-form tag; each
 * field stays null or false until its setter runs.
 */
package com.app.meiyuan.account;

/**
 * 支付结果事件
 */
public class VideoPayEvent {

    private String orderId;
    private boolean isBuy;
    private String tag;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
