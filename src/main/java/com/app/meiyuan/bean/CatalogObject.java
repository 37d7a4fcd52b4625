/*
 * Holds the full catalog tree and turns one branch of it into TagGroup objects. The tree has top
 * catalogs, each containing second catalogs, each containing named tag groups. Every array
 * defaults to empty, so a fresh instance has nothing to walk.
 */
package com.app.meiyuan.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.app.meiyuan.tag.TagGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CatalogObject extends BaseObject implements Serializable {

    /**
     * Because this defaults to an empty array, findTagGroups on an unfilled instance returns an
     * empty list rather than failing.
     */
    public TopCatalogObject[] data = new TopCatalogObject[0];

    /**
     * Matches names exactly with equals. The loops do not break, so at each level the last
     * matching entry wins, and if either name is not found the result is an empty list. For
     * example, top "A" holding second "B" with two tag groups yields two TagGroups in that order,
     * each wrapping its tag array through Arrays.asList as a fixed-size view.
     */
    public List<TagGroup> findTagGroups(String topCatalog, String secondCatalog) { //通过一级二级分类找到标签组
        List<TagGroup> tagGroups = new ArrayList<TagGroup>();

        TopCatalogObject topC = null;
        SecondCatalogObject secondC = null;
        for (TopCatalogObject tc : data) {
            if (tc.name.equals(topCatalog)) {
                topC = tc;
            }
        }

        if (topC != null) {
            for (SecondCatalogObject sc : topC.catalog) {
                if (sc.name.equals(secondCatalog)) {
                    secondC = sc;
                }
            }
        }

        if (secondC != null) {
            for (TagObject tg : secondC.tagGroup) {
                TagGroup group = new TagGroup(tg.name, Arrays.asList(tg.tag));
                tagGroups.add(group);
            }
        }
        return tagGroups;
    }

    public static class TopCatalogObject implements Serializable {
        public int id = 0;
        public String name = "";
        public SecondCatalogObject[] catalog = new SecondCatalogObject[0];
    }

    public static class SecondCatalogObject implements Serializable {
        public int id = 0;
        public String name = "";

        /**
         * JSONField maps the JSON key tag_group onto this camel-case field when fastjson reads or
         * writes it.
         */
        @JSONField(name = "tag_group")
        public TagObject[] tagGroup = new TagObject[0];
    }

    public static class TagObject implements Serializable {
        public String[] tag = new String[0];
        public String name = "";
    }

}
