/*
 * Gson target for collection folder actions: an int errno plus data.errmsg, the text shown to the
 * user.
 */
package com.app.meiyuan.mvp.pojo;

/**
 * 收藏夹新建、修改、删除、加入、移动、取消收藏的结果
 */
public class CollectionActionResultEntity {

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
     * data is null when the reply has no data object, so check getData() before calling
     * getErrmsg().
     */
    public static class DataBean {

        /**
         * 给用户的提示语
         */
        private String errmsg;

        public String getErrmsg() {
            return errmsg;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }
    }
}
