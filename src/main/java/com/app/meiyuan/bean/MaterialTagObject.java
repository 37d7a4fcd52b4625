/*
 * Holds two TagGroup lists, tag_show and tag_hide, inside a DataBean reached through getData and
 * setData.
 */
package com.app.meiyuan.bean;

import com.app.meiyuan.tag.TagGroup;

import java.util.List;

/**
 * 素材推荐标签
 */

public class MaterialTagObject extends BaseObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<TagGroup> tag_show;
        private List<TagGroup> tag_hide;

        /**
         * Getters here return the stored list or null, never a copy, so changes made through the
         * result alter this object.
         */
        public List<TagGroup> getTag_show() {
            return tag_show;
        }

        public void setTag_show(List<TagGroup> tag_show) {
            this.tag_show = tag_show;
        }

        public List<TagGroup> getTag_hide() {
            return tag_hide;
        }

        public void setTag_hide(List<TagGroup> tag_hide) {
            this.tag_hide = tag_hide;
        }

        
    }
}
