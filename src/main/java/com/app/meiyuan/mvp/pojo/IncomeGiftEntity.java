/*
 * Gson target whose data is the JSON array itself, parsed as a list of IncomeContentData; it is
 * null when the reply has no data.
 */
package com.app.meiyuan.mvp.pojo;

import java.util.List;

/**
 * 礼物收益明细
 */
public class IncomeGiftEntity {

    private int errno;
    private List<IncomeContentData> data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public List<IncomeContentData> getData() {
        return data;
    }

    public void setData(List<IncomeContentData> data) {
        this.data = data;
    }
}
