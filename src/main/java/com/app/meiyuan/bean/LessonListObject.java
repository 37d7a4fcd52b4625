/*
 * Holds a list of course entries and an int status code. Each course entry can carry a nested
 * record of user details. All fields are public, so callers may read and write them directly or
 * through the getters and setters; both reach the same storage. The classes do no validation,
 * parsing or defaulting beyond Java's field defaults. Most values are kept as strings, so numeric
 * use needs conversion by the caller.
 */
package com.app.meiyuan.bean;

import java.util.List;

/**
 * Top-level container with two fields. A new instance has errno 0 and data null until something
 * assigns them.
 */
public class LessonListObject {

    /**
     * Left unset, this is 0, because Java zero-initialises int fields. A caller can't tell an
     * explicit 0 from a value never assigned.
     */
    public int errno;
    /**
     * Null until assigned. Callers that iterate should check for null first. setData stores the
     * caller's reference, not a copy, so later changes to that list show through getData.
     */
    public List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Assigns the reference as given, including null. The caller and this object then share one
     * list instance.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be built without an enclosing LessonListObject instance.
     * A new entry has every String and object field null and every int field 0.
     */
    public static class DataBean {

        /**
         * The identifiers and most counters below are Strings, even ones with numeric-looking
         * names such as hits_basic, supportcount and cmtcount. Arithmetic or sorting on them needs
         * explicit parsing, and parsing must cope with null.
         */
        public String courseid;
        public String title;
        public String teacher_desc;
        public String teacheruid;
        public String f_catalog_id;
        public String s_catalog_id;
        public String ctime;
        public String hits_basic;
        /**
         * Unlike hits_basic just above, this counter is an int. It reads 0 when never set, not
         * null.
         */
        public int hits;
        public String thumb_url;
        public String supportcount;
        public String cmtcount;
        public String share_img;
        public String share_title;
        public String share_desc;
        public String status;
        public String content;
        public String username;
        public String f_catalog;
        public String s_catalog;
        /**
         * Typed Object, so it can hold a value of any type. Code that reads it through
         * getVideo_legth must check the runtime type before casting, or a ClassCastException
         * follows. The name is used as it stands.
         */
        public Object video_legth;
        /**
         * Null when no nested record was assigned. Dereference it only after a null check.
         */
        public UserinfoBean userinfo;
        /**
         * Plain int, so it defaults to 0. The class gives no meaning to particular values.
         */
        public int fav;
        public String buy_status;

        public String getBuy_status() {
            return buy_status;
        }

        public void setBuy_status(String buy_status) {
            this.buy_status = buy_status;
        }

        /**
         * is_free is declared further down. Java resolves fields regardless of where they appear
         * in the class body, so this getter and the setter below work on that later field.
         */
        public String getIs_free() {
            return is_free;
        }

        public void setIs_free(String is_free) {
            this.is_free = is_free;
        }

        /**
         * Stored as a String, not a boolean. Any test on it is a string comparison done by the
         * caller.
         */
        public String is_free;

        /**
         * Returns the raw String with no numeric conversion. A missing price comes back as null,
         * not zero.
         */
        public String getCourse_price() {
            return course_price;
        }

        public void setCourse_price(String course_price) {
            this.course_price = course_price;
        }

        public String getCourse_sale_price() {
            return course_sale_price;
        }

        public void setCourse_sale_price(String course_sale_price) {
            this.course_sale_price = course_sale_price;
        }

        /**
         * Both prices are Strings. Comparing or subtracting them needs parsing first, and parsing
         * throws on null or non-numeric text.
         */
        public String course_price;
        public String course_sale_price;
        /**
         * Another String flag whose allowed values this class doesn't constrain.
         */
        public String buy_type;

        public String getBuy_type() {
            return buy_type;
        }

        public void setBuy_type(String buy_type) {
            this.buy_type = buy_type;
        }

        public String getVideo_price() {
            return video_price;
        }

        public void setVideo_price(String video_price) {
            this.video_price = video_price;
        }

        /**
         * Price kept as a String like the course prices above. It's declared after its getter and
         * setter, which Java allows.
         */
        public String  video_price;

        /**
         * No getter or setter exists for this field in this class, so it can only be read or
         * written directly as a public field. Code that goes through accessors alone will never
         * touch it.
         */
        public GroupBugObject groupbuy;
        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTeacher_desc() {
            return teacher_desc;
        }

        public void setTeacher_desc(String teacher_desc) {
            this.teacher_desc = teacher_desc;
        }

        public String getTeacheruid() {
            return teacheruid;
        }

        public void setTeacheruid(String teacheruid) {
            this.teacheruid = teacheruid;
        }

        public String getF_catalog_id() {
            return f_catalog_id;
        }

        public void setF_catalog_id(String f_catalog_id) {
            this.f_catalog_id = f_catalog_id;
        }

        public String getS_catalog_id() {
            return s_catalog_id;
        }

        public void setS_catalog_id(String s_catalog_id) {
            this.s_catalog_id = s_catalog_id;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getHits_basic() {
            return hits_basic;
        }

        public void setHits_basic(String hits_basic) {
            this.hits_basic = hits_basic;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public void setThumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
        }

        public String getSupportcount() {
            return supportcount;
        }

        public void setSupportcount(String supportcount) {
            this.supportcount = supportcount;
        }

        public String getCmtcount() {
            return cmtcount;
        }

        public void setCmtcount(String cmtcount) {
            this.cmtcount = cmtcount;
        }

        public String getShare_img() {
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getF_catalog() {
            return f_catalog;
        }

        public void setF_catalog(String f_catalog) {
            this.f_catalog = f_catalog;
        }

        public String getS_catalog() {
            return s_catalog;
        }

        public void setS_catalog(String s_catalog) {
            this.s_catalog = s_catalog;
        }

        /**
         * Returns the stored Object unchanged, with no conversion. See the field note for the
         * casting caveat.
         */
        public Object getVideo_legth() {
            return video_legth;
        }

        /**
         * Accepts any Object, so nothing stops values of different types being stored across
         * entries.
         */
        public void setVideo_legth(Object video_legth) {
            this.video_legth = video_legth;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(UserinfoBean userinfo) {
            this.userinfo = userinfo;
        }

        public int getFav() {
            return fav;
        }

        public void setFav(int fav) {
            this.fav = fav;
        }

        /**
         * Declared near the end of DataBean, but like the other share_ fields it's a plain public
         * String. Its default is null.
         */
        public String share_url;

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        /**
         * Static nested class, so an instance can be created without a DataBean. A new instance
         * has every String field null and follower_num 0.
         */
        public static class UserinfoBean {

            /**
             * Identifiers and codes such as uid, role_type and genderid are Strings. Equality
             * checks should use equals, not ==.
             */
            public String uid;
            public String role_type;
            public String genderid;
            public String school;
            public String avatar;
            public String sname;
            public String ukind;
            public String city;
            public String province;

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            /**
             * Declared after its accessors, which Java permits. It defaults to null.
             */
            public String intro;

            public String getProfessionid() {
                return professionid;
            }

            public void setProfessionid(String professionid) {
                this.professionid = professionid;
            }

            public String professionid;
            public String gender;
            public String profession;
            /**
             * A count stored as a String, whereas follower_num below is an int. Each needs
             * different handling when combined numerically.
             */
            public String course_num;
            /**
             * Its getter and setter appear further down, after featureflag. Field and method order
             * carries no meaning here.
             */
            public String provinceid;

            public String getUkind_verify() {
                return ukind_verify;
            }

            public void setUkind_verify(String ukind_verify) {
                this.ukind_verify = ukind_verify;
            }

            public String ukind_verify;
            /**
             * Int field, so it reads 0 when never assigned. Unlike the String fields of this
             * class, it can't express "absent".
             */
            public int follower_num;

            public String getFeatureflag() {
                return featureflag;
            }

            public void setFeatureflag(String featureflag) {
                this.featureflag = featureflag;
            }

            /**
             * Plain String with no parsing into flags. Whatever text is stored is returned
             * unchanged.
             */
            public String featureflag;



            /**
             * Accessor for provinceid, which sits beside the province name. Each value is set
             * independently, so nothing keeps the two consistent.
             */
            public String getProvinceid() {
                return provinceid;
            }

            public void setProvinceid(String provinceid) {
                this.provinceid = provinceid;
            }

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

            public String getCourse_num() {
                return course_num;
            }

            public void setCourse_num(String course_num) {
                this.course_num = course_num;
            }

            /**
             * Returns the int as stored. With no setter call it returns 0.
             */
            public int getFollower_num() {
                return follower_num;
            }

            public void setFollower_num(int follower_num) {
                this.follower_num = follower_num;
            }
        }
    }
}
