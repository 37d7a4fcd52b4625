/*
 * Maps a teacher's bookable coaching slots: data is a list of days, each day lists its time slots,
 * and each slot carries a selection flag that only the client sets.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 老师可预约的辅导时间，按天分组
 */
public class AppointmentTimeObject extends BaseObject {

    public List<DataBean> data;

    public static class DataBean implements Serializable {

        /**
         * 日期，如 2017-05-09
         */
        public String day;
        public String week;
        /**
         * 1 今天，2 明天
         */
        public int day_show_type;
        public List<TimesBean> times;

        /**
         * Must stay Serializable because DataBean is, and serializing a day also writes its times
         * list; a non-serializable element would throw NotSerializableException.
         */
        public static class TimesBean implements Serializable {

            public String coachtimeid;
            public String stime;
            public String etime;
            /**
             * "0" 可预约
             */
            public String status;
            /**
             * 是否选中，不来自接口
             */
            public boolean isCheck;
        }
    }
}
