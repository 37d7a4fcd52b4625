/*
 * Maps the correction-card response: card descriptions, the card list, the daily free quota and
 * the card balance, all under data.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 改画卡列表、说明和剩余次数
 */
public class CorrectCardBean extends BaseObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * errno is not declared here; these accessors read and write the field inherited from
     * BaseObject.
     */
    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public static class DataBean implements Serializable {

        /**
         * Description lines as plain Strings, one per element, kept in response order.
         */
        private List<String> card_desc;
        private List<CardListBean> card_list;
        /**
         * 每天免费改画次数，0 为不支持免费改画
         */
        private int day_free_num;
        /**
         * An int, so it can be compared directly with day_free_num; unlike remain_num, it needs no
         * parsing.
         */
        private int day_free_remain_num;
        /**
         * 改画卡剩余次数
         */
        private String remain_num;

        public List<String> getCard_desc() {
            return card_desc;
        }

        public void setCard_desc(List<String> card_desc) {
            this.card_desc = card_desc;
        }

        public List<CardListBean> getCard_list() {
            return card_list;
        }

        public void setCard_list(List<CardListBean> card_list) {
            this.card_list = card_list;
        }

        public int getDay_free_num() {
            return day_free_num;
        }

        public void setDay_free_num(int day_free_num) {
            this.day_free_num = day_free_num;
        }

        public int getDay_free_remain_num() {
            return day_free_remain_num;
        }

        public void setDay_free_remain_num(int day_free_remain_num) {
            this.day_free_remain_num = day_free_remain_num;
        }

        /**
         * Returned as a String, unlike the int counters above, so parse it before comparing or
         * subtracting.
         */
        public String getRemain_num() {
            return remain_num;
        }

        public void setRemain_num(String remain_num) {
            this.remain_num = remain_num;
        }
    }
}
