/*
 * Carries one Coin record of cointcount and tasktype strings; its nested types are distinct from
 * InformationObject's.
 */
package com.app.meiyuan.bean;

public class JoinTeamObject extends BaseObject {
    public Data data;

    public static class Coin {
        public String cointcount;
        public String tasktype;

    }

    public static class Data {
        public Coin cointask;

    }
}
