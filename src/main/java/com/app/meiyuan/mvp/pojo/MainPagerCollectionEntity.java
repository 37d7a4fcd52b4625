/*
 * Gson target for the preview images on a profile page: data.images is a list of image strings.
 */
package com.app.meiyuan.mvp.pojo;

import java.util.List;

/**
 * 个人主页的收藏夹预览图
 */
public class MainPagerCollectionEntity {

    private int errno;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when the key is absent and empty for an empty array, so check both before showing
         * previews.
         */
        private List<String> images;

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
