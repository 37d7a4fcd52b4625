/*
 * Models the user-info response: data is a UserInfoContent with identity, token, profile, region
 * and school, follow and content counts, a coin task, per-category correction counts and share
 * details. The counts mix int and String fields. follower_num, followee_num and tweet_num must be
 * parsed, while course_num and live_num can be used as they are.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * User info response (user/get_info, login). data is also cached Base64-serialized by AccountManager,
 * so every nested class is Serializable.
 */
public class UserInfoObject extends BaseObject {
    /**
     * None of these classes declares serialVersionUID, so Java derives one from each class's
     * shape. Adding, removing or retyping a field changes it and makes earlier serialized copies
     * fail to deserialize with InvalidClassException.
     */
    public UserInfoContent data;

    public static class UserInfoContent implements Serializable {
        public String uid;
        public String token;
        public String sname;
        public String avatar;
        public String umobile;
        public String intro;
        public String genderid;
        /**
         * Bit 1 marks a teacher.
         */
        public int featureflag;
        /**
         * Primitive ints default to 0 when never set, so a 0 in ukind, role_type or correct_fee
         * cannot be told apart from an absent value.
         */
        public int ukind;
        public int ukind_verify;
        /**
         * 2 is a teaching assistant.
         */
        public int role_type;
        public String coachflag;
        public int is_activity_teacher;
        public int is_official_icon;
        public int follow_type;
        public String follower_num;
        public String followee_num;
        public int correct_fee;
        /**
         * Region and school ids are "0" while unset.
         */
        public String provinceid;
        public String province;
        public String city_id;
        public String city;
        public String area_id;
        public String area_name;
        public String professionid;
        public String profession;
        public String school_id;
        public String school;
        public String school_name;
        public String words;
        public int course_num;
        public int live_num;
        public String tweet_num;
        /**
         * Numeric string; coins added by this login.
         */
        public String addcoincount;
        public Coin cointask;
        public List<CorrectCount> correct_count;
        public Share share;
    }

    public static class Coin implements Serializable {
        /**
         * Both coin fields are strings and must be parsed before any arithmetic.
         */
        public String cointcount;
        public String tasktype;
    }

    public static class Share implements Serializable {
        public String title;
        public String desc;
        public String img;
        public String url;
    }

    /**
     * One correction category of the user, with the number of works in it.
     */
    public static class CorrectCount implements Serializable {
        private String subid;
        private String name;
        private int count;

        public String getSubid() {
            return subid;
        }

        public void setSubid(String subid) {
            this.subid = subid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
