/*
 * Gson target that wraps a BuyVipEntity under data, next to an int errno; data stays null when the
 * reply has no data key.
 */
package com.app.meiyuan.mvp.pojo;

/**
 * 会员信息接口的返回，data 原样缓存供 VipInfoManager 读取
 */
public class BuyVipPojo {

    private int errno;
    private BuyVipEntity data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public BuyVipEntity getData() {
        return data;
    }

    public void setData(BuyVipEntity data) {
        this.data = data;
    }
}
