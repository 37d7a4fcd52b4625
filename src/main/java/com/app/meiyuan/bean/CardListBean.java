/*
 * Describes one membership card offer with private fields and matching getter and setter pairs. It
 * does not extend BaseObject, so it carries no errno.
 */
package com.app.meiyuan.bean;

/**
 * 功能：会员卡类型实体类
 */

public class CardListBean {

    /**
     * cardid : 4
     * num : 1
     * is_hot : 1
     * card_sale_price : 99.00
     * card_price : 119.00
     */

    private int cardid;
    private int num;
    private int is_hot;
    /**
     * Prices are Strings such as 99.00 and 119.00 in the sample, so comparing or summing them
     * means parsing to a decimal type first. is_hot is an int flag.
     */
    private String card_sale_price;
    private String card_price;

    public int getCardid() {
        return cardid;
    }

    public void setCardid(int cardid) {
        this.cardid = cardid;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public String getCard_sale_price() {
        return card_sale_price;
    }

    public void setCard_sale_price(String card_sale_price) {
        this.card_sale_price = card_sale_price;
    }

    public String getCard_price() {
        return card_price;
    }

    public void setCard_price(String card_price) {
        this.card_price = card_price;
    }
}
