/*
 * Extends BaseCallPojo typed with DataBean, so the shared reply wrapper carries a DataBean that
 * holds the message.
 */
package com.app.meiyuan.mvp.pojo;

/**
 * 分享课程后领取礼物的结果
 */
public class LessonShareGiftEntity extends BaseCallPojo<LessonShareGiftEntity.DataBean> {

    public static class DataBean {

        /**
         * 给用户的提示语
         */
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
