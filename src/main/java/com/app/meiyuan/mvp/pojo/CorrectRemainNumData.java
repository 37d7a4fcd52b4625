/*
 * Maps the remaining-correction counts: two daily free counts and an overall remainder.
 */
package com.app.meiyuan.mvp.pojo;

public class CorrectRemainNumData {

    /**
     * day_free_num : 0
     * day_free_remain_num : 0
     * remain_num : 0
     */
    private int day_free_num;
    private int day_free_remain_num;
    /**
     * Unlike the two int counts, this is a String, so callers must parse it before comparing or
     * doing arithmetic.
     */
    private String remain_num;


    public int getDay_free_num() {
        return day_free_num;
    }

    public void setDay_free_num(int day_free_num) {
        this.day_free_num = day_free_num;
    }

    public int getDay_free_remain_num() {
        return day_free_remain_num;
    }

    public void setDay_free_remain_num(int day_free_remain_num) {
        this.day_free_remain_num = day_free_remain_num;
    }

    public String getRemain_num() {
        return remain_num;
    }

    public void setRemain_num(String remain_num) {
        this.remain_num = remain_num;
    }
}
