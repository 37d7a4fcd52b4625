/*
 * Holds the lesson category tree. Each first-level DataBean has an id, a name and an ArrayList of
 * second-level SCatalogBean entries. Both levels add a selection flag that is set locally. The
 * class does not tie a parent's check to its children's checked values, so any code that selects
 * categories must keep both levels in step itself.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程分类，一级分类下带二级分类
 */
public class LessonTypeObject extends BaseObject {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * errno is inherited from BaseObject; these accessors only expose it.
     */
    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String name;
        /**
         * Typed as ArrayList rather than List, so setS_catalog accepts only an ArrayList.
         */
        private ArrayList<SCatalogBean> s_catalog;
        /**
         * 是否选中，不来自接口
         */
        private boolean check;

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

        public ArrayList<SCatalogBean> getS_catalog() {
            return s_catalog;
        }

        public void setS_catalog(ArrayList<SCatalogBean> s_catalog) {
            this.s_catalog = s_catalog;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        /**
         * checked starts false and is not transient, so a serialized copy keeps the current
         * selection.
         */
        public static class SCatalogBean implements Serializable {

            private String id;
            private String name;
            /**
             * 是否选中，不来自接口
             */
            private boolean checked;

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

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
