/*
 * Adds the unread counts in a RedNumObject into one badge number. Each counter is added only when
 * it is above zero: private messages, system messages, the correct_msg counters num, num_1, num_2,
 * num_4 and num_5, coupons, and group-buy messages.
 */
package com.app.meiyuan.util;

import com.app.meiyuan.bean.RedNumObject;

public class MsgNumUtil {
    /**
     * obj, obj.data and every nested message object must be non-null. For example, private_msg 3,
     * sys_msg -1 and correct_msg.num_2 2 give 3 + 2 = 5.
     */
    public static int getMsgCount(RedNumObject obj) {
        int num = 0;
        if (obj.data.private_msg.num > 0) {    //私信
            num += obj.data.private_msg.num;
        }

        if (obj.data.sys_msg.num > 0) {    //系统消息
            num += obj.data.sys_msg.num;
        }

        if (obj.data.correct_msg.num > 0) {
            num += obj.data.correct_msg.num;
        }
        if (obj.data.correct_msg.num_2 > 0) {
            num += obj.data.correct_msg.num_2;
        }
        if (obj.data.correct_msg.num_4 > 0) {
            num += obj.data.correct_msg.num_4;
        }
        if (obj.data.correct_msg.num_1 > 0) {
            num += obj.data.correct_msg.num_1;
        }
        if (obj.data.correct_msg.num_5 > 0) {
            num += obj.data.correct_msg.num_5;
        }
        if (obj.data.coupon_msg.num > 0) {
            num += obj.data.coupon_msg.num;
        }
        if (obj.data.groupbuy_msg.num > 0) {    //组团
            num += obj.data.groupbuy_msg.num;
        }
        return num;
    }
}
