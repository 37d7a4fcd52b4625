/*
 * Gson target for the coin reward reply: an int errno at the top, with the count nested under
 * data.cointask.cointcount.
 */
package com.app.meiyuan.mvp.pojo;

/**
 * 购买课程后领取学米币的结果
 */
public class AddCoinEntity {

    /**
     * When the key is absent the int stays 0, so a missing errno reads the same as 0.
     */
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

    /**
     * Field names match the JSON keys; renaming one makes Gson leave it at its default.
     */
    public static class DataBean {

        private CointaskBean cointask;

        public CointaskBean getCointask() {
            return cointask;
        }

        public void setCointask(CointaskBean cointask) {
            this.cointask = cointask;
        }

        public static class CointaskBean {

            /**
             * 本次获得的学米币数
             */
            private int cointcount;

            public int getCointcount() {
                return cointcount;
            }

            public void setCointcount(int cointcount) {
                this.cointcount = cointcount;
            }
        }
    }
}
