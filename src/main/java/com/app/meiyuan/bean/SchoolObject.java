/*
 * Holds a school list plus its own errno code. Each DataBean pairs a school id and name with an
 * isSelect flag that defaults to false.
 */
package com.app.meiyuan.bean;

import java.util.List;

public class SchoolObject {
    public List<DataBean> data;


    public int errno;

    public static class DataBean {
        /**
         * school_id : 20896
         * school : 牟家山小学
         */



        public String school_id;
        public String school;
        public boolean isSelect;
    }
}
