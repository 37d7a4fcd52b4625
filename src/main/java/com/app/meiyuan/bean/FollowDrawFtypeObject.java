/*
 * Holds the list of first-level follow-draw categories, each DataBean pairing a String id with a
 * String name. The list is stored as given and is null until set.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 跟着画一级分类
 */
public class FollowDrawFtypeObject extends BaseObject {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String maintypeid;
        private String maintypename;

        public String getMaintypeid() {
            return maintypeid;
        }

        public void setMaintypeid(String maintypeid) {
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
