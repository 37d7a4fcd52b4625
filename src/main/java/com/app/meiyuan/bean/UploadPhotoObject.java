/*
 * DataObject carries rid, description and an ImageObject that groups three WebPhotoObject fields,
 * any of which may be null.
 */
package com.app.meiyuan.bean;

/**
 * 上传图片  实体
 */
public class UploadPhotoObject extends BaseObject{

    public DataObject data;

    public static class DataObject{
        public ImageObject img;
        public String rid;
        public String description;
    }
    public static class ImageObject{
        public WebPhotoObject t;
        public WebPhotoObject n;
        public WebPhotoObject s;
    }
}
