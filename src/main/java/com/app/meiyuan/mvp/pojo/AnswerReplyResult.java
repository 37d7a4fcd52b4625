/*
 * Maps the reply to an answer post: an errno plus a data object that keeps only cid.
 */
package com.app.meiyuan.mvp.pojo;

public class AnswerReplyResult {

    /**
     * data : {"qid":"10","cid":"112"}
     * errno : 0
     * msg :
     */

    public DataBean data;
    public int errno;


    public class DataBean {
        /**
         * qid : 10
         * cid : 112
         */
        public String cid;

    }
}
