/*
 * Holds a two-level picture-type catalog: top entries with a subid, a name and a list of
 * second-level entries that have the same subid and name shape. Each level also keeps a private
 * isCheck flag, which is absent from the sample response, starts false and changes only through
 * setCheck.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ChoosePicTypeObject extends BaseObject implements Serializable {
    public ArrayList<TopCatalogObject> data;

    public static class TopCatalogObject implements Serializable {
        /**
         * subid : 125
         * name : 设计
         * catalog : [{"subid":"124","name":"转载"},{"subid":"126","name":"老师海报"},{"subid":"127","name":"横图"}]
         */

        public String subid;
        public String name;
        private boolean isCheck;
        public ArrayList<SecondCatalogObject> catalog;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }

    public static class SecondCatalogObject implements Serializable{
        /**
         * subid : 124
         * name : 转载
         */

        public String subid;
        public String name;
        private boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
