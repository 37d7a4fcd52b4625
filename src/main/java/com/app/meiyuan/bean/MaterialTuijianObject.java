/*
 * Holds the recommended works shown on a work detail page. data wraps a list of ContentBean
 * entries, each with a work id, author uid, sname, avatar, text and a list of images. Each image
 * entry carries only an l variant holding a url and two ints, w and h. Nothing is computed or
 * checked, and lists and nested objects may be null.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 作品详情页的推荐作品列表
 */
public class MaterialTuijianObject extends BaseObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * errno is inherited from BaseObject; these accessors only expose it.
     */
    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public static class DataBean implements Serializable {

        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public static class ContentBean implements Serializable {

            /**
             * tid and uid are Strings, so compare them with equals, not ==.
             */
            private String tid;
            private String uid;
            private String sname;
            private String avatar;
            private String content;
            private List<ImgsBean> imgs;

            public String getTid() {
                return tid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getSname() {
                return sname;
            }

            public void setSname(String sname) {
                this.sname = sname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<ImgsBean> getImgs() {
                return imgs;
            }

            public void setImgs(List<ImgsBean> imgs) {
                this.imgs = imgs;
            }

            /**
             * Only the l key is modelled here, unlike ImageItem, which also has s, n and t. getL
             * is the only way to reach an image and may return null.
             */
            public static class ImgsBean implements Serializable {

                private LBean l;

                public LBean getL() {
                    return l;
                }

                public void setL(LBean l) {
                    this.l = l;
                }

                public static class LBean implements Serializable {

                    private String url;
                    /**
                     * w and h default to 0 when absent, so guard any ratio such as h divided by w.
                     * With w at 0, int division throws ArithmeticException.
                     */
                    private int w;
                    private int h;

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public int getW() {
                        return w;
                    }

                    public void setW(int w) {
                        this.w = w;
                    }

                    public int getH() {
                        return h;
                    }

                    public void setH(int h) {
                        this.h = h;
                    }
                }
            }
        }
    }
}
