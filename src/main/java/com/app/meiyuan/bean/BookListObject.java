/*
 * Holds a page of recommended books: a share record and a list of AbilityModelObject.BookAd
 * entries, the same type BookDetailObject uses.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

/**
 * 描述：推荐书本列表
 */
public class BookListObject extends BaseObject {
    /**
     * data : {"content":[],"share":{}}
     */

    public Data data;

    public static class Data {
        public MaterialReDetailObject.Share share;
        public ArrayList<AbilityModelObject.BookAd> content;
    }
}
