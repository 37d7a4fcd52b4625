/*
 * Gson target whose data is a JSON array of ad items, each an image string and a url string.
 */
package com.app.meiyuan.mvp.pojo;

import java.util.List;

/**
 * 辅导老师列表顶部广告
 */
public class TutoringTeacherAdEntity {

    private int errno;
    private List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Both are kept exactly as sent, and either stays null when its key is missing from an
         * item.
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
