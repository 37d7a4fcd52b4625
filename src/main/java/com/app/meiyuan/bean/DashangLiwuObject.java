/*
 * Maps the tip-gift list, nested as data.content, where each entry is one gift with an id, name,
 * image and price, plus a selection flag that only the client sets.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 打赏礼物列表
 */
public class DashangLiwuObject extends BaseObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Gifts stay in response order; selection is tracked on each item through isChecked, not
         * by an index here.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /**
         * isChecked is not transient, so serializing a gift also writes its selection state; it is
         * public, while the API fields are private behind getters.
         */
        public static class ContentBean implements Serializable {

            /**
             * 礼物ID，打赏下单时作为subjectid
             */
            private String gift_id;
            private String gift_name;
            private String gift_img;
            /**
             * 礼物价格，元
             */
            private String gift_price;
            /**
             * 列表中是否选中，不来自接口
             */
            public boolean isChecked;

            public String getGift_id() {
                return gift_id;
            }

            public void setGift_id(String gift_id) {
                this.gift_id = gift_id;
            }

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public String getGift_img() {
                return gift_img;
            }

            public void setGift_img(String gift_img) {
                this.gift_img = gift_img;
            }

            /**
             * The price in yuan as a String; parse it (for example, "6" becomes 6.0) before adding
             * it to a total.
             */
            public String getGift_price() {
                return gift_price;
            }

            public void setGift_price(String gift_price) {
                this.gift_price = gift_price;
            }
        }
    }
}
