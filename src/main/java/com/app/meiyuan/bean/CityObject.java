/*
 * Lists cities as id and name strings. errno is declared here and defaults to 0, since the class
 * does not extend BaseObject.
 */
package com.app.meiyuan.bean;

import java.util.List;

public class CityObject {


    /**
     * errno : 0
     * data : [{"city_id":"37","city_name":"西城"},{"city_id":"38","city_name":"东城"}]
     */

    public int errno;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * city_id : 37
         * city_name : 西城
         */

        public String city_id;
        public String city_name;
    }
}
