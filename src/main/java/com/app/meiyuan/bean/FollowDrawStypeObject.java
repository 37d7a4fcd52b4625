/*
 * Holds the second-level follow-draw categories. Each DataBean adds a checked flag that starts
 * false and is changed locally through setChecked.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 跟着画 二级分类（lesson/get_sub_type）
 */
public class FollowDrawStypeObject extends BaseObject implements Serializable {

    /**
     * Public with no setter, so it is filled by direct assignment and can be null.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String subtypeid;
        public String subtypename;

        /*本地*/
        public boolean checked;

        public String getSubtypeid() {
            return subtypeid;
        }

        public String getSubtypename() {
            return subtypename;
        }

        public void setSubtypename(String subtypename) {
            this.subtypename = subtypename;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
