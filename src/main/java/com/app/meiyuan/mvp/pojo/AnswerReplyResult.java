package com.app.meiyuan.mvp.pojo;

public class AnswerReplyResult {

    /**
     * data : {"qid":"10","cid":"112"}
     * errno : 0
     * msg :
     */

    public DataBean data;
    /**
     * The field name is "erron", not "errno", so a field-name JSON mapping will not fill it from
     * "errno".
     */
    public int erron;


    /**
     * This is a non-static inner class, so creating one needs an outer instance.
     */
    public class DataBean {
        /**
         * qid : 10
         * cid : 112
         */
        public String cid;

    }
}
