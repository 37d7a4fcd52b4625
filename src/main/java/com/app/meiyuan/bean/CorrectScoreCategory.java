/*
 * Carries a list of score items, each an id, a name and a weight.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

public class CorrectScoreCategory extends BaseObject
{
    public ArrayList<Data> data;

    public static class Data
    {
        public String itemid;
        public String itemname;
        /**
         * weight is a String, so parse it before arithmetic.
         */
        public String weight;
    }
}
