/*
 * Maps the user's VIP status: id, start and expiry dates, and remaining days, all as Strings.
 */
package com.app.meiyuan.mvp.pojo;

public class VipMessageData{

    /**
     * uid ：“”//用户id
     * expired_date ：“2017-01-03”//用户到期时间
     * ctime ：“2017-01-03”//用户开通时间
     * remain_days ：“30”//用户剩余天数
     */


    private String uid;
    /**
     * Dates arrive as text such as "2017-01-03" and must be parsed before any date arithmetic.
     */
    private String expired_date;
    /**
     * A String such as "30" rather than an int, so parse it before comparing or counting down.
     */
    private String remain_days;
    private String ctime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getExpired_date() {
        return expired_date;
    }

    public void setExpired_date(String expired_date) {
        this.expired_date = expired_date;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getRemain_days() {
        return remain_days;
    }

    public void setRemain_days(String remain_days) {
        this.remain_days = remain_days;
    }

}
