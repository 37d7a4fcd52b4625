/*
 * Wraps a single score, kept as a String, in a data object.
 */
package com.app.meiyuan.bean;

public class CountScoreObject extends BaseObject
{
    public Data data;

    public static class Data
    {
        public String score;
    }
}
