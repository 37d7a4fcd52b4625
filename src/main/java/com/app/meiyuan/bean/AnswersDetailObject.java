/*
 * Holds three lists of ReplyBeanObject answers under one data record: reply, noreply and
 * zd_question. The fields are public and also have accessors, except zd_question, which has no
 * getter or setter and is reached only through the field.
 */
package com.app.meiyuan.bean;

import java.util.List;

public class AnswersDetailObject extends BaseObject {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public List<ReplyBeanObject> reply;
        public List<ReplyBeanObject> noreply;
        public List<ReplyBeanObject> zd_question;

        public List<ReplyBeanObject> getReply() {
            return reply;
        }

        public void setReply(List<ReplyBeanObject> reply) {
            this.reply = reply;
        }

        public List<ReplyBeanObject> getNoreply() {
            return noreply;
        }

        public void setNoreply(List<ReplyBeanObject> noreply) {
            this.noreply = noreply;
        }
    }
}
