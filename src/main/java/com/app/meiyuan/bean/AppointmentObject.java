/*
 * Maps the coaching submit response into data, whose int coachid and String msg come back together
 * from one call.
 */
package com.app.meiyuan.bean;

/**
 * 描述：预约辅导提交作品的返回（/v3_2_5/coach/submit）
 */
public class AppointmentObject extends BaseObject {

    public Data data;

    public static class Data {
        public int coachid; //辅导id，用来创建订单
        /**
         * 不为空时表示提交被拒绝，内容提示给用户
         */
        public String msg;
    }
}
