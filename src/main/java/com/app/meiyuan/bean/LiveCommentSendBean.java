/*
 * Wraps the send result code in DataBean. A null outer data means there is no result, and a
 * missing inner value reads as 0, which means failure.
 */
package com.app.meiyuan.bean;

/**
 * 发送直播评论的结果: data.data 0 失败, 1 成功, 2 永久禁言, 3 暂时禁言
 */
public class LiveCommentSendBean extends BaseObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int data;

        public int getData() {
            return data;
        }

        public void setData(int data) {
            this.data = data;
        }
    }
}
