/*
 * Holds one page of the notification list: a DataBean with a system notification list and a Q&A
 * notification list, each entry naming its sender through a shared FromUserBean. Field names
 * mirror the response keys, so renaming one stops it from being filled. The type field echoes the
 * request mode, which tells the caller whether to replace the shown list or append to it. Nothing
 * here checks or defaults values, so either list, any from_user and any string may be null.
 */
package com.app.meiyuan.bean;

import java.util.List;

/**
 * 系统通知、问答通知列表
 */
public class NewMsgObject extends BaseObject {

    /**
     * Null until set; check it before reading type or either list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both lists come in one object, so a caller that shows only one kind still receives the
     * other, which may be null or empty.
     */
    public static class DataBean {
        private String type;//new 刷新 / next 加载更多，与请求一致
        private List<MsgListBean> msg_list;//系统通知
        private List<AnswerListBean> answer_list;//问答通知

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<MsgListBean> getMsg_list() {
            return msg_list;
        }

        public void setMsg_list(List<MsgListBean> msg_list) {
            this.msg_list = msg_list;
        }

        public List<AnswerListBean> getAnswer_list() {
            return answer_list;
        }

        public void setAnswer_list(List<AnswerListBean> answer_list) {
            this.answer_list = answer_list;
        }

        /**
         * One system notification; action_type decides how it is shown, and the gift fields below
         * only matter for the gift type noted beside it.
         */
        public static class MsgListBean {
            private int sys_msg_id;
            private int action_type;//18 礼物
            private String action_content;
            private String digest;
            private String ctime;
            private String jump;//点击跳转的链接，交给 PushManager.executePushJump
            private FromUserBean from_user;
            /**
             * These gift fields are public and only gift_name has accessors, so code reading
             * gift_img_min or gift_pic must use the fields directly.
             */
            public String gift_name;
            public String gift_img_min;
            public String gift_pic;//礼物价格

            public int getSys_msg_id() {
                return sys_msg_id;
            }

            public void setSys_msg_id(int sys_msg_id) {
                this.sys_msg_id = sys_msg_id;
            }

            public int getAction_type() {
                return action_type;
            }

            public void setAction_type(int action_type) {
                this.action_type = action_type;
            }

            public String getAction_content() {
                return action_content;
            }

            public void setAction_content(String action_content) {
                this.action_content = action_content;
            }

            public String getDigest() {
                return digest;
            }

            public void setDigest(String digest) {
                this.digest = digest;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getJump() {
                return jump;
            }

            public void setJump(String jump) {
                this.jump = jump;
            }

            public FromUserBean getFrom_user() {
                return from_user;
            }

            public void setFrom_user(FromUserBean from_user) {
                this.from_user = from_user;
            }

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }
        }

        /**
         * A Q&A notification carries no action_type, digest or gift data, so it cannot reuse the
         * gift rendering meant for MsgListBean.
         */
        public static class AnswerListBean {
            private int sys_msg_id;
            private String action_content;
            private String ctime;
            private String jump;
            /**
             * The same FromUserBean type as in MsgListBean, so one sender view can serve both
             * lists.
             */
            private FromUserBean from_user;

            public int getSys_msg_id() {
                return sys_msg_id;
            }

            public void setSys_msg_id(int sys_msg_id) {
                this.sys_msg_id = sys_msg_id;
            }

            public String getAction_content() {
                return action_content;
            }

            public void setAction_content(String action_content) {
                this.action_content = action_content;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getJump() {
                return jump;
            }

            public void setJump(String jump) {
                this.jump = jump;
            }

            public FromUserBean getFrom_user() {
                return from_user;
            }

            public void setFrom_user(FromUserBean from_user) {
                this.from_user = from_user;
            }
        }

        /**
         * Public fields with matching accessors; both routes read and write the same value.
         */
        public static class FromUserBean {
            public String uid;
            public String sname;
            public String avatar;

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
    }
}
