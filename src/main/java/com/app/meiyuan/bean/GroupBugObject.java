/*
 * Carries a course group-buy offer: the fee as a String plus two long timestamps. For end_time
 * 5000 and current_time 4940, 60 seconds remain; both default to 0 when unset, giving 0.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;

/**
 * 课程团购信息，end_time 与 current_time 之差为剩余秒数
 */
public class GroupBugObject implements Serializable {

    private String course_group_fee;
    private long end_time;
    private long current_time;

    public String getCourse_group_fee() {
        return course_group_fee;
    }

    public void setCourse_group_fee(String course_group_fee) {
        this.course_group_fee = course_group_fee;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
    }
}
