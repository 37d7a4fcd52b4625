/*
 * Data carries rid, description and an Img wrapper with a single ImageInfo field; each level may
 * be null until set.
 */
package com.app.meiyuan.bean;

/**
 * 上传图片 返回实体
 */
public class UploadPicObject extends BaseObject {

    public Data data;

    public static class Data
    {
        public Img img;
        public String rid;
        public String description;
    }

    public static class Img
    {
        public ImageInfo n;
    }
}
