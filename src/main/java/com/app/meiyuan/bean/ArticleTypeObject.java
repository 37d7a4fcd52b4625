/*
 * Maps the headline category list; each entry pairs a numeric id with a display name.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 头条分类
 */
public class ArticleTypeObject extends BaseObject {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * An int, unlike the String ids elsewhere in these responses, so it can be passed straight
         * to int-typed parameters without parsing.
         */
        private int maintypeid;
        private String maintypename;

        public int getMaintypeid() {
            return maintypeid;
        }

        public void setMaintypeid(int maintypeid) {
            this.maintypeid = maintypeid;
        }

        public String getMaintypename() {
            return maintypename;
        }

        public void setMaintypename(String maintypename) {
            this.maintypename = maintypename;
        }
    }
}
