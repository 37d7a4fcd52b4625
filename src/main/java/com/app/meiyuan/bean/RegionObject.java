/*
 * Holds a region list plus its own errno code. Each DataBean pairs an area name and id with an
 * isSelect flag that starts false.
 */
package com.app.meiyuan.bean;

import java.util.List;

public class RegionObject {
    public List<DataBean> data;

    public int errno;

    public static class DataBean {
        /**
         * area_name : 安徽省
         * area_id : 34
         */


        public String area_name;
        public String area_id;
        public boolean isSelect = false;
    }
}
