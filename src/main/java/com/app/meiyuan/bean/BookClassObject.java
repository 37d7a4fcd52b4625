/*
 * Lists recommended-book categories: a share record plus the first-level catalogs, each an id and
 * name pair as in the sample.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述： 推荐书本分类
 */
public class BookClassObject extends BaseObject{

    public Data data;

    public static class Data{
        public MaterialReDetailObject.Share share;
        public ArrayList<ClassContent> f_catalog;
    }

    public static class ClassContent implements Serializable{
        /**
         * f_catalog_id : 125
         * f_catalog_name : 设计
         */

        public String f_catalog_id;
        public String f_catalog_name;
    }
}
