/*
 * One coin-history record with its type, text and coin amounts.
 */
package com.app.meiyuan.mvp.pojo;

public class MeCoinListData {

    public int type;//1,
    public String title;//"每日学米币奖励",
    public String desc;//"今天完成了5节A猴的课程",
    public int coin_num;//1,
    public int day_coin_gains;//1,

}
