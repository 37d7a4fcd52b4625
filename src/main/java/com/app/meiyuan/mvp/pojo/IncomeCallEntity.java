/*
 * Gson target for lesson income: data carries yesterday's and the total amounts as strings, plus a
 * list of IncomeContentData rows.
 */
package com.app.meiyuan.mvp.pojo;

import java.util.List;

/**
 * 课程收益：昨日收益、累计收益和收益明细
 */
public class IncomeCallEntity {

    private int errno;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Amounts come as text, such as "12.50". Parse them before any sum, since adding two
         * strings concatenates them.
         */
        private String yesterday_bounty;
        private String total_bounty;
        /**
         * Null when the key is absent; the rows use the same IncomeContentData type as
         * IncomeGiftEntity.
         */
        private List<IncomeContentData> list;

        public String getYesterday_bounty() {
            return yesterday_bounty;
        }

        public void setYesterday_bounty(String yesterday_bounty) {
            this.yesterday_bounty = yesterday_bounty;
        }

        public String getTotal_bounty() {
            return total_bounty;
        }

        public void setTotal_bounty(String total_bounty) {
            this.total_bounty = total_bounty;
        }

        public List<IncomeContentData> getList() {
            return list;
        }

        public void setList(List<IncomeContentData> list) {
            this.list = list;
        }
    }
}
