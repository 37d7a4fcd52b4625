/*
 * Gson target for what a student has spent with a teacher, nested as data.content. All four values
 * are strings.
 */
package com.app.meiyuan.mvp.pojo;

/**
 * 学生在老师处的消费与改画次数
 */
public class CorrectNumInfoEntity {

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

        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public static class ContentBean {

            /**
             * spend_num and spend_money come as text; parse before summing, so "3" and "45.00"
             * become 3 and 45.0.
             */
            private String spend_num;
            private String spend_money;
            /**
             * 为当前老师改画的次数
             */
            private String correct_num;
            /**
             * 全部改画次数
             */
            public String all_correct_num;

            public String getSpend_num() {
                return spend_num;
            }

            public void setSpend_num(String spend_num) {
                this.spend_num = spend_num;
            }

            public String getSpend_money() {
                return spend_money;
            }

            public void setSpend_money(String spend_money) {
                this.spend_money = spend_money;
            }

            /**
             * Only the private fields have getters; all_correct_num above is public and is read
             * directly as a field, staying null when its key is absent.
             */
            public String getCorrect_num() {
                return correct_num;
            }

            public void setCorrect_num(String correct_num) {
                this.correct_num = correct_num;
            }
        }
    }
}
