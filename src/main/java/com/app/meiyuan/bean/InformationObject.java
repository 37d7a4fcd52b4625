/*
 * Wraps a single Coin record of cointcount and tasktype strings under a data field.
 */
package com.app.meiyuan.bean;

public class InformationObject extends BaseObject {
    public Data data;

    public static class Coin {
        public String cointcount;
        public String tasktype;

    }

    public static class Data {
        public Coin cointask;

    }
}
