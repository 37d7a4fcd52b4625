/*
 * Carries a list of Word entries, each holding one string, under a public data field.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

public class HotWordsObject extends BaseObject {
    public Data data;

    public static class Word {
        public String word;
    }

    public static class Data {
        public ArrayList<Word> words;
    }


}
