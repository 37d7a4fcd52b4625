/*
 * Maps one VIP plan on sale. Price, month count and flags arrive as Strings, while status is the
 * only int, and every member is a plain getter/setter pair.
 */
package com.app.meiyuan.mvp.pojo;

public class VipBuyItemData {

    private String itemid;//1,
    private String monthcount;//1,
    private String is_hot;//1,
    /**
     * Prices stay as text such as "184.68" against an original of "796". Convert with a decimal
     * type before comparing or computing a discount.
     */
    private String sale_price;//184.68,
    private String original_price;//796,
    /**
     * Holds several lines separated by newline characters, so display it as multi-line text.
     */
    private String giving_info;//【体验】第一年优惠2件\/day\n平均1个月 省71.32元\n【有效期】7天\n【附加】享会员折扣
    /**
     * The sample value is -1, so this can be negative.
     */
    private int status;//-1,

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getMonthcount() {
        return monthcount;
    }

    public void setMonthcount(String monthcount) {
        this.monthcount = monthcount;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getGiving_info() {
        return giving_info;
    }

    public void setGiving_info(String giving_info) {
        this.giving_info = giving_info;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
