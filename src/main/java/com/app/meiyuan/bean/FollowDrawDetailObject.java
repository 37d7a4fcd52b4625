/*
 * Holds one follow-draw lesson's detail in a single DataBean. DataBean carries the lesson's text
 * and share fields and a list of sections, each with its own step images. It also has a lessondesc
 * list, where every entry pairs one ImageItem with one Sound. Its recommend list reuses
 * FollowDrawRecommendObject.DataBean, so a change to that class also changes this page's
 * recommendations. Nothing here computes or checks anything: values are stored and returned as
 * given, and any list or nested object may be null.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 跟着画详情：分步图、带语音讲解的步骤和推荐
 */
public class FollowDrawDetailObject extends BaseObject {

    /**
     * Null until set, so check it before reading any lesson field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * errno is not declared in this class, so these accessors read and write the field inherited
     * from BaseObject.
     */
    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public static class DataBean implements Serializable {

        private String lessonid;
        private String title;
        private String desc;
        private String coverurl;
        private String shareimg;
        private String shareurl;
        /**
         * Kept as a String, so it must be parsed before any arithmetic on the comment count.
         */
        private String cmtcount;
        /**
         * 全部分步图的张数
         */
        private int imgcount;
        /**
         * 1 已收藏
         */
        public int fav;
        /**
         * Public with no accessors. Its cointcount is a String, and the whole object is null when
         * not provided.
         */
        public Cointask cointask;
        /**
         * Nothing derives imgcount from these sections; it is stored as given. For sections with
         * piccount 3 and 5, imgcount is 8 only if the data says so.
         */
        private List<SectionBean> section;
        /**
         * Each entry pairs one image with one sound, and either may be null, so a step can lack
         * audio.
         */
        public List<LessonDesc> lessondesc;
        public List<FollowDrawRecommendObject.DataBean> recommend;

        public String getLessonid() {
            return lessonid;
        }

        public void setLessonid(String lessonid) {
            this.lessonid = lessonid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCoverurl() {
            return coverurl;
        }

        public void setCoverurl(String coverurl) {
            this.coverurl = coverurl;
        }

        public String getShareimg() {
            return shareimg;
        }

        public void setShareimg(String shareimg) {
            this.shareimg = shareimg;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getCmtcount() {
            return cmtcount;
        }

        public void setCmtcount(String cmtcount) {
            this.cmtcount = cmtcount;
        }

        public int getImgcount() {
            return imgcount;
        }

        public void setImgcount(int imgcount) {
            this.imgcount = imgcount;
        }

        public List<SectionBean> getSection() {
            return section;
        }

        public void setSection(List<SectionBean> section) {
            this.section = section;
        }

        public static class Cointask implements Serializable {

            public String cointcount;
        }

        public static class SectionBean implements Serializable {

            private String sectiontitle;
            private String desc;
            /**
             * 本节的图片张数
             */
            private int piccount;
            /**
             * Like imgcount, piccount is never checked against this list, so iterate over img
             * itself rather than using piccount as a bound.
             */
            private List<ImgBean> img;

            public String getSectiontitle() {
                return sectiontitle;
            }

            public void setSectiontitle(String sectiontitle) {
                this.sectiontitle = sectiontitle;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public int getPiccount() {
                return piccount;
            }

            public void setPiccount(int piccount) {
                this.piccount = piccount;
            }

            public List<ImgBean> getImg() {
                return img;
            }

            public void setImg(List<ImgBean> img) {
                this.img = img;
            }

            /**
             * picurl is a String kept alongside the two ImageInfo fields, and any of the three may
             * be null.
             */
            public static class ImgBean implements Serializable {

                public String picurl;
                public ImageInfo s;
                public ImageInfo l;
            }
        }

        public static class LessonDesc implements Serializable {

            public ImageItem img;
            public Sound sound;

            /**
             * duration is a String and has to be parsed before use as a number of seconds. isplay
             * starts false on every new instance. Because it is not transient, a serialized copy
             * keeps its current playing state.
             */
            public static class Sound implements Serializable {

                private String soundid;
                public String sourceurl;
                /**
                 * 语音时长，秒
                 */
                private String duration;
                private String desc;
                /**
                 * 是否正在播放，不来自接口
                 */
                public boolean isplay;

                public String getSoundid() {
                    return soundid;
                }

                public void setSoundid(String soundid) {
                    this.soundid = soundid;
                }

                public String getSourceurl() {
                    return sourceurl;
                }

                public void setSourceurl(String sourceurl) {
                    this.sourceurl = sourceurl;
                }

                public String getDuration() {
                    return duration;
                }

                public void setDuration(String duration) {
                    this.duration = duration;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }
            }
        }
    }
}
