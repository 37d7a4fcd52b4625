/*
 * Wraps a Coin holding a count and a task type inside a data object.
 */
package com.app.meiyuan.bean;

public class FeedBackObject extends BaseObject
{
    public Data data;


    public static class Data
    {
        public Coin cointask;
    }
    /**
     * Has the same fields as the Coin classes in CrunchiesObject and FollowResultObject but is a
     * separate type, so values must be copied field by field between them.
     */
    public static class Coin
    {
        public String cointcount;//返回积分数量
        public String tasktype;//对应该任务的类型
    }
}
