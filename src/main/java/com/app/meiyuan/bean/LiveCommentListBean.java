/*
 * Holds one page or refresh batch of live-room comments as a list of DataBean entries. Each entry
 * has a comment id, user id, display name, content and an int type.
 */
package com.app.meiyuan.bean;

import java.util.List;

/**
 * 直播间评论列表(get_live_list 分页与 get_refresh_info 新评论),新的在前
 */
public class LiveCommentListBean extends BaseObject {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * DataBean does not implement Serializable.
     */
    public static class DataBean {
        private String cid;
        private String uid;
        private String sname;
        private String content;
        /**
         * 0: 用户评论, 1/2: 提示消息
         */
        private int type;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * type is a primitive int, so an entry with no type reads as 0 and is treated as a user
         * comment.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
