/*
 * Wraps a message string and an int is_prize flag in a data object.
 */
package com.app.meiyuan.bean;

public class EggObject extends BaseObject
{
    public Data data;

    public static class Data
    {
        public String msg;
        public int is_prize;
    }
}
