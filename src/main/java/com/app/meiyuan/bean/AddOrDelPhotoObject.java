/*
 * Carries the result of adding or removing a common photo: errno plus one addcount integer, as in
 * the sample response.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;

/**
 * 描述：添加删除常用图库
 */
public class AddOrDelPhotoObject extends BaseObject {

    /**
     * data : {"addcount":18}
     */

    public Data data;

    public static class Data implements Serializable{
        /**
         * addcount : 18
         */

        public int addcount;
    }
}
