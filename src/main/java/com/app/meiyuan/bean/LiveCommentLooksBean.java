/*
 * Holds live-room viewer figures in DataBeanX: two int counters and a list of recent visitors.
 * Each visitor is a DataBean with a String uid and a String img.
 */
package com.app.meiyuan.bean;

import java.util.List;

/**
 * 直播间观看人数(get_live_record): hits 当前人数,count 累计人数,data 最近进入的用户头像
 */
public class LiveCommentLooksBean extends BaseObject {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * hits and count are primitive ints, so a missing value reads as 0, and a real 0 cannot be
     * told apart from an absent figure.
     */
    public static class DataBeanX {
        private int hits;
        private int count;
        private List<DataBean> data;

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Shares its simple name with other DataBean classes, so refer to it as DataBeanX.DataBean
         * when importing.
         */
        public static class DataBean {
            private String uid;
            private String img;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
