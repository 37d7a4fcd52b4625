/*
 * Gson target for one collection folder page. Under data sit the folder, its owner, and the
 * collected items as a list of ItemCollectionInfoData. Each nested class maps one JSON object, and
 * its field names are the JSON keys.
 */
package com.app.meiyuan.mvp.pojo;

import java.util.List;

/**
 * 收藏夹详情：收藏夹信息、所属用户和收藏内容
 */
public class CollectionDetailEntity {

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
         * Each of these three stays null when its key is missing; favlist is null in that case,
         * not empty.
         */
        private FolderinfoBean folderinfo;
        private UserinfoBean userinfo;
        private List<ItemCollectionInfoData> favlist;

        public FolderinfoBean getFolderinfo() {
            return folderinfo;
        }

        public void setFolderinfo(FolderinfoBean folderinfo) {
            this.folderinfo = folderinfo;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(UserinfoBean userinfo) {
            this.userinfo = userinfo;
        }

        public List<ItemCollectionInfoData> getFavlist() {
            return favlist;
        }

        public void setFavlist(List<ItemCollectionInfoData> favlist) {
            this.favlist = favlist;
        }

        public static class FolderinfoBean {

            private String name;
            /**
             * Public with no getter, so callers read the field directly; the count comes as text.
             */
            public String fav_count;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class UserinfoBean {

            /**
             * The owner's id comes as a string, not a number.
             */
            private String uid;
            private String sname;
            private String avatar;
            /**
             * An int, unlike the text values beside it; Gson parses the JSON number into it and
             * leaves 0 when the key is absent.
             */
            private int follow_type;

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

            public int getFollow_type() {
                return follow_type;
            }

            public void setFollow_type(int follow_type) {
                this.follow_type = follow_type;
            }
        }
    }
}
