/*
 * A plain uid, name and avatar holder with no logic; implementing Serializable lets it go into an
 * Intent extra or Bundle, and all three fields are strings, so nothing else needs to be
 * serializable.
 */
package com.app.meiyuan.mvp.pojo;

import java.io.Serializable;

/**
 * A user as nested in other responses (collectors, curriculum teacher and student, income rows).
 */
public class UserInfoData implements Serializable {
    private String uid;
    private String sname;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
