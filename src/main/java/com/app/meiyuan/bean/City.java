/*
 * Lists provinces by id and name. It has no errno because it does not extend BaseObject, and each
 * isSelect starts false.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

public class City implements Serializable {

    public List<CityInfo> data;

    public static class CityInfo implements Serializable {
        public String provincename;
        public String provinceid;
        public boolean isSelect = false; //代表是否选中这个城市
    }

}
