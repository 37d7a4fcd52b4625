/*
 * Wraps the registration reply: a token, the numeric user id, a coin task, coupon info and free
 * correction-count info.
 */
package com.app.meiyuan.bean;

import com.app.meiyuan.mvp.pojo.CorrectNumberEntity;
import com.app.meiyuan.mvp.pojo.CouponInfoEntity;

public class RegisterObject extends BaseObject {
    public Data data;

    public static class Data {

        public Coin cointask;
        public String token;
        /**
         * uid is a long here, while the other beans in these files keep uid as a String.
         */
        public long uid;      //用户ID
        public CouponInfoEntity coupon_info;
        public CorrectNumberEntity correct_give_num_info;      //赠送批改次数信息

    }

    public static class Coin {
        public String cointcount;
        public String tasktype;
    }
}
