/*
 * Holder for one payment result, a status code and an optional message; status starts at 0, the
 * success value, until setStatus runs.
 */
package com.app.meiyuan.account;

/**
 * 微信支付结果，WXPayEntryActivity发出，PayUtils接收
 */
public class WXResultEvent {

    /**
     * 0成功 -1失败 -2取消
     */
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
