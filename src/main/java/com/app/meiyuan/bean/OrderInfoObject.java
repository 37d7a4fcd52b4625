/*
 * Describes an order before payment: title, amount due, subject kind, group-buy id and discount,
 * and the bought items as GoodsBean entries. Every value, money included, is a String exactly as
 * received, so callers must parse amounts before doing arithmetic on them.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

/**
 * 描述：订单信息（/v3/order/get_info）
 */
public class OrderInfoObject extends BaseObject {

    /**
     * Public as well as wrapped by accessors, so callers may read it either way; it is null if the
     * response had no data.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public String ordertitle;
        public String fee; //应付金额
        /**
         * A string, not an int, so compare it with equals("2") and not with ==.
         */
        public String subjecttype; //1视频 2拼团 4改画 5/7直播 6会员 8辅导
        /**
         * groupbuyid and coupon_price have no accessors and are reached only through the public
         * fields.
         */
        public String groupbuyid; //拼团id
        public String coupon_price; //拼团优惠金额
        /**
         * May be null or empty; callers iterate it to list the bought sections.
         */
        public ArrayList<GoodsBean> goods;

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getOrdertitle() {
            return ordertitle;
        }

        public void setOrdertitle(String ordertitle) {
            this.ordertitle = ordertitle;
        }

        public String getSubjecttype() {
            return subjecttype;
        }

        public void setSubjecttype(String subjecttype) {
            this.subjecttype = subjecttype;
        }

        public ArrayList<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(ArrayList<GoodsBean> goods) {
            this.goods = goods;
        }

        public static class GoodsBean {
            /**
             * Both numbers are strings, so ordering items by section needs parsing first, e.g.
             * "10" sorts before "9" as text.
             */
            public String section_num; //第几节
            public String section_video_num; //节内第几个视频
            public String title;
            public String sale_price;

            public String getSection_num() {
                return section_num;
            }

            public void setSection_num(String section_num) {
                this.section_num = section_num;
            }

            public String getSection_video_num() {
                return section_video_num;
            }

            public void setSection_video_num(String section_video_num) {
                this.section_video_num = section_video_num;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSale_price() {
                return sale_price;
            }

            public void setSale_price(String sale_price) {
                this.sale_price = sale_price;
            }
        }
    }
}
