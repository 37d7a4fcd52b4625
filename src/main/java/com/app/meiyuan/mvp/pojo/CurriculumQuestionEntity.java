/*
 * Gson target for one tutoring lesson's detail, nested as data: the question text, its pictures,
 * and the grade and comment the student gave. Each picture is three levels deep,
 * source_img_pics[i].img.n.url, mapped in turn by SourceImgPicsBean, ImgBean and UrlBean.
 */
package com.app.meiyuan.mvp.pojo;

import java.util.List;

/**
 * 辅导课详情：学生的问题、图片和评价
 */
public class CurriculumQuestionEntity {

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

        private String content;
        /**
         * Null when the key is absent. An item with no img key has img null, so check each level
         * before reading a url.
         */
        private List<SourceImgPicsBean> source_img_pics;
        /**
         * 评价等级，空为未评价
         */
        private String grade_status;
        /**
         * Grade tag texts; like cmt_content, this is null when its key is absent.
         */
        private List<String> grade_tags_arr;
        private String cmt_content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<SourceImgPicsBean> getSource_img_pics() {
            return source_img_pics;
        }

        public void setSource_img_pics(List<SourceImgPicsBean> source_img_pics) {
            this.source_img_pics = source_img_pics;
        }

        public String getGrade_status() {
            return grade_status;
        }

        public void setGrade_status(String grade_status) {
            this.grade_status = grade_status;
        }

        public List<String> getGrade_tags_arr() {
            return grade_tags_arr;
        }

        public void setGrade_tags_arr(List<String> grade_tags_arr) {
            this.grade_tags_arr = grade_tags_arr;
        }

        public String getCmt_content() {
            return cmt_content;
        }

        public void setCmt_content(String cmt_content) {
            this.cmt_content = cmt_content;
        }

        /**
         * Exists only to match the JSON nesting; it wraps a single img object.
         */
        public static class SourceImgPicsBean {

            private ImgBean img;

            public ImgBean getImg() {
                return img;
            }

            public void setImg(ImgBean img) {
                this.img = img;
            }

            public static class ImgBean {

                /**
                 * n and t share the UrlBean type, and each holds one url string, read as
                 * getN().getUrl() or getT().getUrl().
                 */
                private UrlBean n;
                private UrlBean t;

                public UrlBean getN() {
                    return n;
                }

                public void setN(UrlBean n) {
                    this.n = n;
                }

                public UrlBean getT() {
                    return t;
                }

                public void setT(UrlBean t) {
                    this.t = t;
                }

                public static class UrlBean {

                    private String url;

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }
        }
    }
}
