/*
 * Holds the ability-test activity state: an availability flag, btime and etime as strings, the
 * activity id and URL, and a success prompt.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;

/**
 * 描述：能力测试
 */
public class ActiveTestObject extends BaseObject implements Serializable {

    public Data data;

    public static class Data implements Serializable{

        public int isavailable; //用户的能力值测试状态1；开放活动  0：关闭活动 2：活动已经结束
        public String btime;
        public String etime;
        public String activityid;
        public String activityurl;
        public String sucprompt;

    }
}
