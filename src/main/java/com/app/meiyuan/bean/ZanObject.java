/*
 * Holds the decoded answer to a like request: a data object whose content list gives, for each
 * user who liked the item, their uid and avatar. All of its fields are filled through setters and
 * read through getters, with no logic between them.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 点赞结果及点赞用户列表
 */
public class ZanObject extends BaseObject {

    /**
     * Null until set, either by a setter or by whatever fills the bean from the response.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable, like ContentBean, so the whole tree can go through Java serialization.
     */
    public static class DataBean implements Serializable {

        /**
         * One entry per liking user, in the order the response lists them.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public static class ContentBean implements Serializable {

            private String uid;
            private String avatar;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
