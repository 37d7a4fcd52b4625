/*
 * Holds a list of recommended tutoring teachers behind private fields with plain getters and
 * setters. The list and every DataBean field start null, and the ints start at 0, until a setter
 * assigns them. Accessors do no checking or copying: each getter returns the stored reference and
 * each setter replaces it, so lists passed in or out stay shared with the caller. Several fields
 * are typed Object or String where a number might be expected, so readers must check types and
 * parse before use.
 */
package com.app.meiyuan.bean;

import java.util.List;

public class TuijianTutoringTeacherObject extends BaseObject {

    /**
     * Null until setData is called, so callers of getData must check for null as well as for an
     * empty list.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list itself, so adding or removing through it changes this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field is private and reached only through its own getter and setter below.
     */
    public static class DataBean {

        private String uid;
        private String sname;
        private String avatar;
        private String gender;
        private String genderid;
        private String profession;
        private String professionid;
        private String province;
        private String provinceid;
        /**
         * city is Object while city_id is a String, so the two city fields are read with different
         * types.
         */
        private Object city;
        private String city_id;
        private String ukind;
        private String intro;
        private String ukind_verify;
        private String school;
        private String featureflag;
        private String role_type;
        private String school_id;
        private String area_id;

        /**
         * The count fields differ in type: coach_count and coach_count_basic are Strings, and
         * coach_count_show is an int that defaults to 0.
         */
        private String coach_count;
        private String ctime;
        private String status;
        private String studio_type;
        private int coach_count_show;
        /**
         * The Object fields (share_desc, share_title, tags, customer_service_qq, area_name and the
         * three fees) accept any value, and their getters return Object, so callers must test with
         * instanceof before casting or a ClassCastException follows.
         */
        private Object share_desc;
        private Object share_title;
        /**
         * An untyped Object, while tag_arr below holds a List<String>.
         */
        private Object tags;
        private String top_img;
        private Object customer_service_qq;
        private Object area_name;
        private String school_name;

        private String coach_count_basic;
        /**
         * The three fee fields are Object, so any numeric work needs a conversion chosen by the
         * runtime type.
         */
        private Object coach_fee;
        private Object coach_fee_ios;
        private Object coach_source_fee;

        /**
         * The is* flags are Strings; test them by calling equals on a literal, which returns false
         * for null instead of throwing a NullPointerException.
         */
        private String iscolor;
        private String isdrawing;
        private String isdesign;
        private String issketch;
        private int is_official_icon;
        private List<String> tag_arr;

        /**
         * Returns the raw String; check for null before Integer.parseInt, which throws
         * NumberFormatException on null or non-numeric text.
         */
        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getIsdrawing() {
            return isdrawing;
        }

        public void setIsdrawing(String isdrawing) {
            this.isdrawing = isdrawing;
        }

        public String getIssketch() {
            return issketch;
        }

        public void setIssketch(String issketch) {
            this.issketch = issketch;
        }

        public String getIsdesign() {
            return isdesign;
        }

        public void setIsdesign(String isdesign) {
            this.isdesign = isdesign;
        }

        public String getIscolor() {
            return iscolor;
        }

        public void setIscolor(String iscolor) {
            this.iscolor = iscolor;
        }


        /**
         * Returns text, so adding it to coach_count with + concatenates: "12" + "3" gives "123".
         * Parse both first.
         */
        public String getCoach_count_basic() {
            return coach_count_basic;
        }

        public void setCoach_count_basic(String coach_count_basic) {
            this.coach_count_basic = coach_count_basic;
        }

        public String getTop_img() {
            return top_img;
        }

        public void setTop_img(String top_img) {
            this.top_img = top_img;
        }


        /**
         * ctime comes back as a String, and text ordering fails when lengths differ: "99" sorts
         * after "100".
         */
        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }


        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getStudio_type() {
            return studio_type;
        }

        public void setStudio_type(String studio_type) {
            this.studio_type = studio_type;
        }

        /**
         * Ids such as genderid and professionid are Strings here but ints in TuijianTeacherObject,
         * so values cannot move between the two beans without conversion.
         */
        public String getGenderid() {
            return genderid;
        }

        public void setGenderid(String genderid) {
            this.genderid = genderid;
        }

        public String getProfessionid() {
            return professionid;
        }

        public void setProfessionid(String professionid) {
            this.professionid = professionid;
        }

        public String getFeatureflag() {
            return featureflag;
        }

        public void setFeatureflag(String featureflag) {
            this.featureflag = featureflag;
        }

        public String getUkind() {
            return ukind;
        }

        public void setUkind(String ukind) {
            this.ukind = ukind;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getRole_type() {
            return role_type;
        }

        public void setRole_type(String role_type) {
            this.role_type = role_type;
        }

        public String getProvinceid() {
            return provinceid;
        }

        public void setProvinceid(String provinceid) {
            this.provinceid = provinceid;
        }


        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getSchool_id() {
            return school_id;
        }

        public void setSchool_id(String school_id) {
            this.school_id = school_id;
        }


        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }


        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        /**
         * Returns Object even though area_id beside it is a String, so check the runtime type
         * before casting.
         */
        public Object getArea_name() {
            return area_name;
        }

        public void setArea_name(Object area_name) {
            this.area_name = area_name;
        }


        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public int getIs_official_icon() {
            return is_official_icon;
        }

        public void setIs_official_icon(int is_official_icon) {
            this.is_official_icon = is_official_icon;
        }

        /**
         * Returns the stored list itself, which may be null and shares any changes with this bean.
         */
        public List<String> getTag_arr() {
            return tag_arr;
        }

        public void setTag_arr(List<String> tag_arr) {
            this.tag_arr = tag_arr;
        }

        public String getCoach_count() {
            return coach_count;
        }

        public void setCoach_count(String coach_count) {
            this.coach_count = coach_count;
        }

        public Object getTags() {
            return tags;
        }

        public void setTags(Object tags) {
            this.tags = tags;
        }

        public Object getCoach_source_fee() {
            return coach_source_fee;
        }

        public void setCoach_source_fee(Object coach_source_fee) {
            this.coach_source_fee = coach_source_fee;
        }

        /**
         * coach_fee, coach_fee_ios and coach_source_fee are set independently, and no setter keeps
         * them consistent with one another.
         */
        public Object getCoach_fee() {
            return coach_fee;
        }

        public void setCoach_fee(Object coach_fee) {
            this.coach_fee = coach_fee;
        }

        public Object getCoach_fee_ios() {
            return coach_fee_ios;
        }

        public void setCoach_fee_ios(Object coach_fee_ios) {
            this.coach_fee_ios = coach_fee_ios;
        }

        public Object getCustomer_service_qq() {
            return customer_service_qq;
        }

        public void setCustomer_service_qq(Object customer_service_qq) {
            this.customer_service_qq = customer_service_qq;
        }

        public Object getShare_title() {
            return share_title;
        }

        public void setShare_title(Object share_title) {
            this.share_title = share_title;
        }

        public Object getShare_desc() {
            return share_desc;
        }

        public void setShare_desc(Object share_desc) {
            this.share_desc = share_desc;
        }

        /**
         * Returns 0 both when the field is unset and when the count is zero; the two cases cannot
         * be told apart here.
         */
        public int getCoach_count_show() {
            return coach_count_show;
        }

        public void setCoach_count_show(int coach_count_show) {
            this.coach_count_show = coach_count_show;
        }

        public Object getCity() {
            return city;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        /**
         * Returns a String; compare it with equals, not ==, since two equal Strings may be
         * different objects.
         */
        public String getUkind_verify() {
            return ukind_verify;
        }

        public void setUkind_verify(String ukind_verify) {
            this.ukind_verify = ukind_verify;
        }
    }
}
