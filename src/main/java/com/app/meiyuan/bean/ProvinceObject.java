/*
 * Defines the province entry, an id and a display name, as a Serializable nested Data type.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;

/**
 * 省份
 */
public class ProvinceObject extends BaseObject {

    /**
     * Serializable so a chosen province can be handed on by Java serialization.
     */
    public static class Data implements Serializable {

        private String provinceid;
        private String provincename;

        public String getProvinceid() {
            return provinceid;
        }

        public void setProvinceid(String provinceid) {
            this.provinceid = provinceid;
        }

        public String getProvincename() {
            return provincename;
        }

        public void setProvincename(String provincename) {
            this.provincename = provincename;
        }
    }
}
