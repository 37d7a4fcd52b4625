/*
 * Holds the list of top-ranked users for the correction page header, one TopUser per category with
 * its catalog id, sname and avatar.
 */
package com.app.meiyuan.bean;

import java.util.List;

/**
 * 改画页头部：各分类排行第一的用户
 */
public class TopCrunchiesObject extends BaseObject {

    private List<TopUser> data;

    public List<TopUser> getData() {
        return data;
    }

    public void setData(List<TopUser> data) {
        this.data = data;
    }

    public static class TopUser {
        /**
         * 分类：1色彩 4素描 5速写
         */
        private String f_catalog_id;
        /**
         * f_catalog_id is a string, so match categories with "1".equals(...) and not by number;
         * nothing here sorts the list, so it keeps the order it was given.
         */
        private String sname;
        private String avatar;

        public String getF_catalog_id() {
            return f_catalog_id;
        }

        public void setF_catalog_id(String f_catalog_id) {
            this.f_catalog_id = f_catalog_id;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
