/*
 * Maps one income record for a teacher. Amount, time and order text stay as Strings, and the
 * paying user is kept both as a flat username and as nested UserInfoData. Every member is a plain
 * getter/setter pair with no logic.
 */
package com.app.meiyuan.mvp.pojo;

/**
 * 收益明细数据
 */

public class IncomeContentData {

    /**
     * teacherbountyid : 99149
     * bounty_fee : 1.00
     * ctime : 1458186053
     * ordertitle : 打赏学米币1
     * orderdesc : 用户赠送教师奖励 打赏学米币1
     */

    private String teacherbountyid;
    /**
     * Kept as text such as "1.00"; parse it with a decimal type before summing.
     */
    private String bounty_fee;
    /**
     * The sample value 1458186053 reads as epoch seconds and must be converted before display.
     */
    private String ctime;
    private String ordertitle;
    private String orderdesc;
    private String username;
    private String teacher_name;
    /**
     * Nested user details held alongside the flat username and teacher_name strings.
     */
    private UserInfoData userinfo;

    public String getTeacherbountyid() {
        return teacherbountyid;
    }

    public void setTeacherbountyid(String teacherbountyid) {
        this.teacherbountyid = teacherbountyid;
    }

    public String getBounty_fee() {
        return bounty_fee;
    }

    public void setBounty_fee(String bounty_fee) {
        this.bounty_fee = bounty_fee;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getOrdertitle() {
        return ordertitle;
    }

    public void setOrdertitle(String ordertitle) {
        this.ordertitle = ordertitle;
    }

    public String getOrderdesc() {
        return orderdesc;
    }

    public void setOrderdesc(String orderdesc) {
        this.orderdesc = orderdesc;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public UserInfoData getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoData userinfo) {
        this.userinfo = userinfo;
    }
}
