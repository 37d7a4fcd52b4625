/*
 * Holds the columns of the live trend section as a DataBean wrapping a list of SCatalogBean
 * entries, each with a String id and name. The list is stored as given, so it may be null, empty
 * or hold duplicates. Check both data and s_catalog before use.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 实况风向标栏目
 */
public class LivingTypeObject extends BaseObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private List<SCatalogBean> s_catalog;

        public List<SCatalogBean> getS_catalog() {
            return s_catalog;
        }

        public void setS_catalog(List<SCatalogBean> s_catalog) {
            this.s_catalog = s_catalog;
        }

        public static class SCatalogBean implements Serializable {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
