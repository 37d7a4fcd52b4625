/*
 * Gson target that wraps a CorrectRemainNumData under data, beside an int errno; data is null if
 * the reply lacks it.
 */
package com.app.meiyuan.mvp.pojo;

/**
 * 剩余免费改画次数和改画卡次数
 */
public class CorrectRemainNumEntity {

    private int errno;
    private CorrectRemainNumData data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public CorrectRemainNumData getData() {
        return data;
    }

    public void setData(CorrectRemainNumData data) {
        this.data = data;
    }
}
