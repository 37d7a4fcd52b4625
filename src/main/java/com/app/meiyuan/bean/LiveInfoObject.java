/*
 * Holds one response as plain mutable data: an int errno plus a DataBean with one record's String
 * and int values, a nested UserinfoBean, a list of ScanusersBean entries and a ContactInfo. No
 * method computes anything. Each getter returns the field it pairs with and each setter overwrites
 * it, so values enter only through the setters or by reflective access to the private fields.
 * Nothing is validated or copied on the way in or out, so callers share object and list references
 * with whoever filled the instance. Any field that is never set keeps Java's default: null for
 * references and 0 for ints.
 */
package com.app.meiyuan.bean;

import java.util.List;


/**
 * No constructor is declared, so the implicit no-argument one is the only way to create this
 * object, and a new instance starts with errno at 0 and data at null.
 */
public class LiveInfoObject {



    /**
     * As a primitive int, errno can never be null; a value that was never set reads as 0, which
     * cannot be told apart from an explicit 0.
     */
    private int errno;
    /**
     * May be null until setData is called, so a chain such as getData().getLiveid() needs a null
     * check on getData() first.
     */
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    /**
     * Returns the stored DataBean itself, so changes made through the result are seen by every
     * other holder of this LiveInfoObject.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the reference without inspecting it; passing null clears the payload.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * As a static nested class, DataBean can be built with new LiveInfoObject.DataBean() with no
     * outer instance, and it keeps no link back to the LiveInfoObject that refers to it.
     */
    public static class DataBean {

        /**
         * Every field down to live_sign_status is a String, apart from the two nested types. The
         * class does no parsing, so a caller that needs a number or a time must convert the text
         * itself and handle null or malformed input.
         */
        private String cmtcount;
        private String end_time;
        private String f_catalog_id;
        private String hits;
        private String s_catalog_id;
        private String share_desc;
        private String share_img;
        private String recording_price;
        private String hits_basic;
        private String username;
        private String live_title;
        private String videoid;
        private String recording_thumb_url;
        private String ctime;
        private String share_title;
        private String status;
        private String supportcount;
        private String live_content;
        private String live_price;
        private String live_display_url;
        private String liveid;
        private String teacher_desc;
        private String teacheruid;
        private String start_time;
        private String adminuid;
        /**
         * userinfo and the scanusers elements use two separate types with the same sixteen String
         * fields, so a UserinfoBean cannot be placed in the scanusers list, or the reverse,
         * without copying each field across.
         */
        private UserinfoBean userinfo;
        /**
         * The type of this field is declared on the outer class, not on DataBean, so code outside
         * this file refers to it as LiveInfoObject.ContactInfo.
         */
        private ContactInfo customer_service;
        /**
         * live_sign_status is a String but buy_status and live_status are ints, so they are
         * checked differently: the String defaults to null and needs equals, while the ints
         * default to 0 and compare with ==.
         */
        private String live_sign_status;
        /**
         * buy_status, live_status and fav are primitives, so an unset value reads as 0 rather than
         * null, and 0 cannot signal "absent".
         */
        private int buy_status;
        private int live_status;
        private String live_url;
        private String live_sign_url;
        private int fav;
        private String live_thumb_url;
        private String live_push_url;
        /**
         * The list is held by reference. It may be null, empty or contain null elements, because
         * nothing here filters or wraps it.
         */
        private List<ScanusersBean> scanusers;

        /**
         * Under JavaBeans naming, getCustomer_service and setCustomer_service form a property
         * called customer_service. Renaming either method or the field changes what reflective
         * tools see, so the three names should change together.
         */
        public ContactInfo getCustomer_service() {
            return customer_service;
        }

        /**
         * Stores the given reference as is; null is accepted and later reads return null.
         */
        public void setCustomer_service(ContactInfo customer_service) {
            this.customer_service = customer_service;
        }

        public String getTeacher_desc() {
            return teacher_desc;
        }

        public void setTeacher_desc(String teacher_desc) {
            this.teacher_desc = teacher_desc;
        }

        public String getHits_basic() {
            return hits_basic;
        }

        public void setHits_basic(String hits_basic) {
            this.hits_basic = hits_basic;
        }

        public String getCmtcount() {
            return cmtcount;
        }

        public void setCmtcount(String cmtcount) {
            this.cmtcount = cmtcount;
        }

        public String getLive_content() {
            return live_content;
        }

        public void setLive_content(String live_content) {
            this.live_content = live_content;
        }

        public String getLive_price() {
            return live_price;
        }

        public void setLive_price(String live_price) {
            this.live_price = live_price;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getAdminuid() {
            return adminuid;
        }

        public void setAdminuid(String adminuid) {
            this.adminuid = adminuid;
        }

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        /**
         * The recording_* and live_* values are independent fields; setting one never updates the
         * other.
         */
        public String getRecording_thumb_url() {
            return recording_thumb_url;
        }

        public void setRecording_thumb_url(String recording_thumb_url) {
            this.recording_thumb_url = recording_thumb_url;
        }

        public String getRecording_price() {
            return recording_price;
        }

        public void setRecording_price(String recording_price) {
            this.recording_price = recording_price;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTeacheruid() {
            return teacheruid;
        }

        public void setTeacheruid(String teacheruid) {
            this.teacheruid = teacheruid;
        }

        public String getS_catalog_id() {
            return s_catalog_id;
        }

        public void setS_catalog_id(String s_catalog_id) {
            this.s_catalog_id = s_catalog_id;
        }

        public String getShare_img() {
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getLive_title() {
            return live_title;
        }

        public void setLive_title(String live_title) {
            this.live_title = live_title;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getSupportcount() {
            return supportcount;
        }

        public void setSupportcount(String supportcount) {
            this.supportcount = supportcount;
        }

        public String getLiveid() {
            return liveid;
        }

        public void setLiveid(String liveid) {
            this.liveid = liveid;
        }

        public String getF_catalog_id() {
            return f_catalog_id;
        }

        public void setF_catalog_id(String f_catalog_id) {
            this.f_catalog_id = f_catalog_id;
        }


        /**
         * Accessor order in the class has no effect; fields are matched only by name.
         */
        public String getLive_thumb_url() {
            return live_thumb_url;
        }

        public void setLive_thumb_url(String live_thumb_url) {
            this.live_thumb_url = live_thumb_url;
        }

        public String getVideoid() {
            return videoid;
        }

        public void setVideoid(String videoid) {
            this.videoid = videoid;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getLive_push_url() {
            return live_push_url;
        }

        public void setLive_push_url(String live_push_url) {
            this.live_push_url = live_push_url;
        }


        public String getLive_display_url() {
            return live_display_url;
        }

        public void setLive_display_url(String live_display_url) {
            this.live_display_url = live_display_url;
        }

        /**
         * Returns the raw int with no range check, so any int the setter received, including
         * negatives, comes back unchanged.
         */
        public int getLive_status() {
            return live_status;
        }

        public void setLive_status(int live_status) {
            this.live_status = live_status;
        }

        /**
         * Returns the nested object itself, or null if never set; edits through it change this
         * DataBean's data.
         */
        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(UserinfoBean userinfo) {
            this.userinfo = userinfo;
        }

        public String getLive_sign_status() {
            return live_sign_status;
        }

        public void setLive_sign_status(String live_sign_status) {
            this.live_sign_status = live_sign_status;
        }

        /**
         * Like live_status, this is a plain int with no mapping to named states in this class.
         */
        public int getBuy_status() {
            return buy_status;
        }

        public void setBuy_status(int buy_status) {
            this.buy_status = buy_status;
        }

        public String getLive_url() {
            return live_url;
        }

        public void setLive_url(String live_url) {
            this.live_url = live_url;
        }

        public String getLive_sign_url() {
            return live_sign_url;
        }

        public void setLive_sign_url(String live_sign_url) {
            this.live_sign_url = live_sign_url;
        }

        /**
         * An unset fav reads as 0, the same as an explicitly stored 0.
         */
        public int getFav() {
            return fav;
        }

        public void setFav(int fav) {
            this.fav = fav;
        }

        /**
         * Returns the stored list, not a copy, so adding or removing entries through the result
         * changes this DataBean's content directly.
         */
        public List<ScanusersBean> getScanusers() {
            return scanusers;
        }

        /**
         * Keeps the caller's list object, so later changes the caller makes to that list also show
         * here; passing null clears it.
         */
        public void setScanusers(List<ScanusersBean> scanusers) {
            this.scanusers = scanusers;
        }

        /**
         * Nested inside DataBean, so its full name is LiveInfoObject.DataBean.ScanusersBean. All
         * sixteen fields are Strings, including the ones whose names end in id, so they compare
         * with equals rather than ==.
         */
        public static class ScanusersBean {

            /**
             * A new ScanusersBean has every field null until its setters are called.
             */
            private String uid;
            private String sname;
            private String role_type;
            private String gender;
            private String genderid;
            private String school;
            private String avatar;
            private String profession;
            private String professionid;
            private String intro;
            private String city;
            private String province;
            private String provinceid;
            private String ukind;
            private String ukind_verify;
            private String featureflag;

            /**
             * Accessors are listed in a different order from the fields, which affects nothing;
             * each pair reads and writes only its own field.
             */
            public String getFeatureflag() {
                return featureflag;
            }

            public void setFeatureflag(String featureflag) {
                this.featureflag = featureflag;
            }

            public String getUkind_verify() {
                return ukind_verify;
            }

            public void setUkind_verify(String ukind_verify) {
                this.ukind_verify = ukind_verify;
            }

            public String getProfessionid() {
                return professionid;
            }

            public void setProfessionid(String professionid) {
                this.professionid = professionid;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getProvinceid() {
                return provinceid;
            }

            public void setProvinceid(String provinceid) {
                this.provinceid = provinceid;
            }

            /**
             * uid is text here, so two equal values held in different String objects match only
             * with equals.
             */
            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getRole_type() {
                return role_type;
            }

            public void setRole_type(String role_type) {
                this.role_type = role_type;
            }

            /**
             * genderid and gender are separate fields; setting one leaves the other unchanged, so
             * they can disagree.
             */
            public String getGenderid() {
                return genderid;
            }

            public void setGenderid(String genderid) {
                this.genderid = genderid;
            }

            public String getSchool() {
                return school;
            }

            public void setSchool(String school) {
                this.school = school;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getSname() {
                return sname;
            }

            public void setSname(String sname) {
                this.sname = sname;
            }

            public String getUkind() {
                return ukind;
            }

            public void setUkind(String ukind) {
                this.ukind = ukind;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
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
        }

        /**
         * Declares the same sixteen String fields and accessors as ScanusersBean, but as a
         * separate type. Editing one class leaves the other unchanged, so the two can drift apart.
         */
        public static class UserinfoBean {

            /**
             * Every field starts as null; no setter supplies a default.
             */
            private String uid;
            private String sname;
            private String role_type;
            private String gender;
            private String genderid;
            private String school;
            private String avatar;
            private String profession;
            private String professionid;
            private String intro;
            private String city;
            private String province;
            private String provinceid;
            private String ukind;
            private String ukind_verify;
            private String featureflag;

            public String getFeatureflag() {
                return featureflag;
            }

            public void setFeatureflag(String featureflag) {
                this.featureflag = featureflag;
            }

            public String getUkind_verify() {
                return ukind_verify;
            }

            public void setUkind_verify(String ukind_verify) {
                this.ukind_verify = ukind_verify;
            }

            public String getProfessionid() {
                return professionid;
            }

            public void setProfessionid(String professionid) {
                this.professionid = professionid;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getProvinceid() {
                return provinceid;
            }

            public void setProvinceid(String provinceid) {
                this.provinceid = provinceid;
            }

            /**
             * Returns the stored String reference as is, which may be null.
             */
            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getRole_type() {
                return role_type;
            }

            public void setRole_type(String role_type) {
                this.role_type = role_type;
            }

            /**
             * As in ScanusersBean, genderid and gender are stored independently, and nothing here
             * keeps them consistent.
             */
            public String getGenderid() {
                return genderid;
            }

            public void setGenderid(String genderid) {
                this.genderid = genderid;
            }

            public String getSchool() {
                return school;
            }

            public void setSchool(String school) {
                this.school = school;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getSname() {
                return sname;
            }

            public void setSname(String sname) {
                this.sname = sname;
            }

            public String getUkind() {
                return ukind;
            }

            public void setUkind(String ukind) {
                this.ukind = ukind;
            }

            /**
             * city, province and provinceid are three unrelated fields as far as this class goes;
             * no lookup ties them together.
             */
            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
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
        }
    }

    /**
     * Static nested in the outer class, so it can be created on its own and reused by any code
     * that needs these four String values, not only by DataBean.
     */
    public static class ContactInfo {
        /**
         * This single declaration creates four String fields, each starting as null; the getters
         * below follow a different order, which matters to nothing here.
         */
        private String qq_name, qq_qun, qq_qun_name, qq;

        /**
         * Returns the stored reference without checks; callers must allow for null.
         */
        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        /**
         * Returns the stored reference, or null if setQq_name was never called.
         */
        public String getQq_name() {
            return qq_name;
        }

        public void setQq_name(String qq_name) {
            this.qq_name = qq_name;
        }

        public String getQq_qun() {
            return qq_qun;
        }

        /**
         * Overwrites any earlier value; no trimming or format check is done.
         */
        public void setQq_qun(String qq_qun) {
            this.qq_qun = qq_qun;
        }

        public String getQq_qun_name() {
            return qq_qun_name;
        }

        /**
         * Stores the reference directly; passing null clears the value.
         */
        public void setQq_qun_name(String qq_qun_name) {
            this.qq_qun_name = qq_qun_name;
        }


    }
}
