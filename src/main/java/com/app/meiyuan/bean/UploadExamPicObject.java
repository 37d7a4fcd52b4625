/*
 * Wraps a data object with two Strings, img and img_type, each null until set.
 */
package com.app.meiyuan.bean;

public class UploadExamPicObject extends BaseObject {

    public DataObject data;
    public static class DataObject{
        public String img;
        public String img_type;
    }

}
