/*
 * Plain bean for one membership offer, with every field a string exposed through a getter and
 * setter pair that does no checks or conversion. Flags and counts such as is_hot, monthcount and
 * status stay as text, so callers compare or parse them themselves. For example, per its field
 * note, is_hot equal to "1" marks a recommended offer.
 */
package com.app.meiyuan.bean;

public class VipInfoObject {
    private String coverpic;    //图片
    private String giving_info; //送的
    private String is_hot;      //1 就是推荐的
    private String itemid;      //当前会员id
    private String monthcount;  //月数  或者课程数
    /**
     * Both prices are text; nothing here relates original_price to sale_price or checks that one
     * is lower.
     */
    private String original_price;  //原价
    private String sale_price;      //销售价
    private String status;          //是否开通

    public String getCoverpic() {
        return coverpic;
    }

    public void setCoverpic(String coverpic) {
        this.coverpic = coverpic;
    }

    public String getGiving_info() {
        return giving_info;
    }

    public void setGiving_info(String giving_info) {
        this.giving_info = giving_info;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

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

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
