/*
 * Holds cid, addcoincount and message as Strings plus a cointask; Coin has the same fields as
 * StudyObject.DataBean.Coin but is a distinct class, so the two cannot be assigned to each other.
 */
package com.app.meiyuan.bean;

public class TweenNewObject extends BaseObject {

    public Data data;
    public static class Data {
        public String cid;
        public String addcoincount;
        public String message;
        public Coin cointask;
    }
    public static class Coin {
        public String tasktype;
        public String cointcount;
    }
}
