package com.lvfq.pickerview;

/** Replacement for the pickerview library (not served): which wheels a WheelTime shows. */
public class TimeType {
    public enum Type {
        /** Year and month. */
        YEAR_MONTH,
        /** Year, month and day. */
        YEAR_MONTH_DAY
    }
}
