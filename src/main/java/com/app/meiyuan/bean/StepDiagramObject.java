/*
 * Describes one recommended step-diagram lesson: a lessonid, a title, a hit count and an image
 * wrapper whose l entry carries a url with integer w and h. Every nested class also implements
 * Serializable, because serializing the outer object throws NotSerializableException if any class
 * reachable through its fields does not.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;

/**
 * 改画详情里推荐的跟着画（步骤图）
 */
public class StepDiagramObject implements Serializable {

    /**
     * lessonid is a public field with no accessor, unlike the other fields.
     */
    public String lessonid;
    private String title;
    private String hits;
    private ImgsBean imgs;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public ImgsBean getImgs() {
        return imgs;
    }

    public void setImgs(ImgsBean imgs) {
        this.imgs = imgs;
    }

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
             * w and h default to 0 when never set, so any code that divides by them must handle
             * zero.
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
