/*
 * Maps the VIP purchase reply: the user's current VIP details in VipMessageData and the
 * purchasable plans as VipBuyItemData entries, both read and written only through plain getters
 * and setters.
 */
package com.app.meiyuan.mvp.pojo;

import java.util.List;

public class BuyVipEntity{


    /**
     * vip_buyitemlist : [{"giving_info":"【体验】第一年优惠2件/day\r\n平均1个月 省71.32元\r\n【有效期】7天\r\n【附加】享会员折扣","is_hot":"1","itemid":"1","monthcount":"1","original_price":"796","sale_price":"184.68"}]
     * user_vipinfo:{"expired_date":"2017-05-09","remain_days":"363","title":"会员","ctime":"2016-05-09"}
     */


    private VipMessageData user_vipinfo;
    /**
     * Holds one entry per plan offered, in the order the payload lists them.
     */
    private List<VipBuyItemData> vip_buyitemlist;

    public VipMessageData getUser_vipinfo() {
        return user_vipinfo;
    }

    public void setUser_vipinfo(VipMessageData user_vipinfo) {
        this.user_vipinfo = user_vipinfo;
    }

    public List<VipBuyItemData> getVip_buyitemlist() {
        return vip_buyitemlist;
    }

    public void setVip_buyitemlist(List<VipBuyItemData> vip_buyitemlist) {
        this.vip_buyitemlist = vip_buyitemlist;
    }

}
