/*
 * Gson model of one collection folder as it appears in lists; MeCollectionListEntity parses its
 * data array into these. Ids and counts stay strings as the server sends them, so callers must
 * parse before doing any arithmetic. userinfo nests the owner in its own class, which has the same
 * name as a nested class of CollectionDetailEntity but different fields.
 */
package com.app.meiyuan.mvp.pojo;

import java.util.List;

/**
 * 收藏夹信息
 */
public class CollectionFolderInfoData {

    /**
     * fid and uid are public with no getters, so they are only ever read as fields.
     */
    public String fid;
    public String uid;//收藏夹所属用户id
    /**
     * Kept separate from fid; each is filled only when its own key is present in the JSON.
     */
    public String folderid;//收藏夹id
    public String name;//收藏夹名称
    /**
     * Text such as "12"; it stays null when the key is absent, so guard before Integer.parseInt.
     */
    public String fav_count;//收藏内容数
    public String hits;//浏览数
    /**
     * Null when the key is absent; an empty JSON array gives an empty list.
     */
    public List<String> images;//封面图片
    /**
     * The type is the nested UserinfoBean below, not CollectionDetailEntity's class of the same
     * name.
     */
    public UserinfoBean userinfo;//收藏夹所属用户

    public String getFolderid() {
        return folderid;
    }

    public void setFolderid(String folderid) {
        this.folderid = folderid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFav_count() {
        return fav_count;
    }

    public void setFav_count(String fav_count) {
        this.fav_count = fav_count;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * The folder owner as the collectors list shows it; the flags are numbers sent as text.
     */
    public static class UserinfoBean {
        private String uid;
        private String sname;
        private String avatar;
        private String ukind;
        private String ukind_verify;
        private String featureflag;
        private String role_type;
        private String city;
        private String profession;
        /**
         * The three counts come as text, such as "35". Sorting them as strings puts "100" before
         * "35", so parse them before comparing or adding.
         */
        private String tweet_num;
        private String follower_num;
        private String correct_num;
        /**
         * The only int in this class; every other value, numbers included, is a string.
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

        public String getUkind() {
            return ukind;
        }

        public void setUkind(String ukind) {
            this.ukind = ukind;
        }

        public String getUkind_verify() {
            return ukind_verify;
        }

        public void setUkind_verify(String ukind_verify) {
            this.ukind_verify = ukind_verify;
        }

        public String getFeatureflag() {
            return featureflag;
        }

        public void setFeatureflag(String featureflag) {
            this.featureflag = featureflag;
        }

        public String getRole_type() {
            return role_type;
        }

        public void setRole_type(String role_type) {
            this.role_type = role_type;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public String getTweet_num() {
            return tweet_num;
        }

        public void setTweet_num(String tweet_num) {
            this.tweet_num = tweet_num;
        }

        public String getFollower_num() {
            return follower_num;
        }

        public void setFollower_num(String follower_num) {
            this.follower_num = follower_num;
        }

        public String getCorrect_num() {
            return correct_num;
        }

        public void setCorrect_num(String correct_num) {
            this.correct_num = correct_num;
        }

        public int getFollow_type() {
            return follow_type;
        }

        public void setFollow_type(int follow_type) {
            this.follow_type = follow_type;
        }
    }
}
