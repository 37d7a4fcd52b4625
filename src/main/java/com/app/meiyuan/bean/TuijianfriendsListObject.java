/*
 * Carries the recommended-friends list: each DataBean describes one user with uid, name, avatar,
 * profession, city, a recommendation title and a follow relation. A list built from these beans
 * can also hold entries created on the client, which are told apart by type. The list is therefore
 * not only what the response returned.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 动态页的推荐好友列表
 */
public class TuijianfriendsListObject extends BaseObject {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * followtype and type are primitive ints, so an entry without them reads as 0 for both:
         * not followed, and an ordinary user row rather than the sync-contacts item.
         */
        private String uid;
        private String sname;
        private String avatar;
        private String profession;
        private String city;
        /**
         * 推荐理由，如"通讯录好友"；为空时显示城市
         */
        private String title;
        /**
         * 0 未关注，1 相互关注，2 已关注，3 被关注
         */
        private int followtype;
        /**
         * 1 表示"同步通讯录"按钮项，由客户端插入
         */
        private int type;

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

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getFollowtype() {
            return followtype;
        }

        /**
         * Writing a new followtype changes only this object; nothing in this class tells a list or
         * adapter that it changed. A value outside 0 to 3 matches none of the documented states.
         */
        public void setFollowtype(int followtype) {
            this.followtype = followtype;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
