/*
 * Holds the top carousel of a publisher page as a list of image and link pairs, where each image
 * opens its url when tapped.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 出版社主页顶部轮播图：图片地址和点击打开的网页
 */
public class PublishDetailTopImagesObject extends BaseObject {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Both strings may be null; an entry without a url has nowhere to open.
         */
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
