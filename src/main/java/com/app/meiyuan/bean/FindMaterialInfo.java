/*
 * Models a four-level material tree. data holds a total count and a list of types; each type lists
 * catalogs, each catalog lists tag groups, and each tag group lists plain tag strings. Every level
 * carries a name, and every level above the tag groups also carries a subid.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

public class FindMaterialInfo extends BaseObject implements Serializable{


    public DataEntity data;

    public static class DataEntity implements Serializable {

        /**
         * totalnum is a String, so parse it before using it as a number.
         */
        public String totalnum;
        public List<TypelistEntity> typelist;
    }

    public static class TypelistEntity implements Serializable {
        /**
         * name : 国画作品
         * subid : 1
         */

        public String name;
        public String subid;
        /**
         * These lists start null, unlike the arrays in CorrectCatalogObject, so check them before
         * iterating.
         */
        public List<CatalogEntity> catalog;
    }

    public static class CatalogEntity implements Serializable {
        /**
         * name : 中国画
         * subid : 1
         */

        public String name;
        public String subid;
        public List<TagGroupEntity> tag_group;
    }

    public static class TagGroupEntity implements Serializable {
        /**
         * name : 扇面
         * tag : ["扇面","墨梅","水彩","山","水"]
         */

        public String name;
        public List<String> tag;
    }
}
