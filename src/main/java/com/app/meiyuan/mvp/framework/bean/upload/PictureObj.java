/*
 * Holds one image to upload: UploadFileObj plus a category string and the URL to upload to.
 */
package com.app.meiyuan.mvp.framework.bean.upload;

public class PictureObj extends UploadFileObj {

    /**
     * The two category values for pictureType; setPictureType accepts any string.
     */
    public static final String PICTURE_EXAMPLE_TYPE = "example_pics";
    public static final String PICTURE_MAIN_TYPE = "main_pics";

    private String pictureType;
    private String uploadUrl;

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
