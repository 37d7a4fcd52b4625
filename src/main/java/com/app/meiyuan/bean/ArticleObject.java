package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 精讲文章列表（lecture/list、lecture/search）
 */
public class ArticleObject extends BaseObject implements Serializable {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public List<ListBean> list;
        /**
         * 置顶文章，只在推荐列表里有
         */
        public List<ListBean> top_lecture;

        public List<ListBean> getList() {
            return list;
        }

        public List<ListBean> getTop_lecture() {
            return top_lecture;
        }

        public static class ListBean implements Serializable {
            public String newsid;
            public String title;
            public String hits;
            /**
             * 2：专题，其他：文章
             */
            public String newstype;
            /**
             * 1：大图、2：小图、其他：三图
             */
            public String thumbtype;
            /**
             * 内容类型：1：文章、2：视频、3：音频
             */
            public String content_type;
            public String stick_date;
            public List<ImgBean> img;

            public String getNewsid() {
                return newsid;
            }

            public String getTitle() {
                return title;
            }

            public String getHits() {
                return hits;
            }

            public String getNewstype() {
                return newstype;
            }

            public String getThumbtype() {
                return thumbtype;
            }

            public String getContent_type() {
                return content_type;
            }

            public String getStick_date() {
                return stick_date;
            }

            public List<ImgBean> getImg() {
                return img;
            }

            public static class ImgBean implements Serializable {
                public String img;

                public String getImg() {
                    return img;
                }
            }
        }
    }
}
