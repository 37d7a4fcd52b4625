/*
 * Holds a lesson-list reply as plain mutable data. The outer object adds a data field to what
 * BaseObject provides, and DataBean pairs a list of ListBean course entries with one TopInfoBean
 * carrying an img and a url. Every ListBean nests a UserinfoBean, a list of FavUsersBean and two
 * memberless holder types. There is no logic beyond getters and setters, so values go in through
 * setters and come out unchanged through getters. Getters return the stored references themselves,
 * so a list obtained from getList or getFav_users is the same object the bean keeps.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the data field is declared here; errno, read and written below, comes from BaseObject, so
 * the status code and the payload live in different classes.
 */
public class HelpUncleLessonListObject extends BaseObject implements Serializable {

    /**
     * Null until setData is called; a caller reading getData().getList() must check both levels
     * for null, since nothing here creates either object.
     */
    private DataBean data;

    /**
     * Reads the errno field inherited from BaseObject; no field of that name is declared in this
     * class, so the accessor exposes parent state.
     */
    public int getErrno() {
        return errno;
    }

    /**
     * Writes straight into the inherited errno with no check, so any int, including a negative
     * one, is accepted.
     */
    public void setErrno(int errno) {
        this.errno = errno;
    }

    /**
     * Returns the held DataBean reference, so changes made through it change this reply's payload
     * directly.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Keeps the passed DataBean by reference; passing null makes later getData calls return null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of the reply: the course entries plus one TopInfoBean record. As a static nested
     * class it needs no enclosing HelpUncleLessonListObject, so it can be built or passed on its
     * own.
     */
    public static class DataBean {
        /**
         * Null until set; an empty list and a null list are distinct states here, and nothing
         * turns one into the other.
         */
        private List<ListBean> list;
        /**
         * A single record, not a list, so the payload carries at most one img/url pair.
         */
        private TopInfoBean top_info;

        /**
         * Returns the stored TopInfoBean or null; no default instance is created.
         */
        public TopInfoBean getTop_info() {
            return top_info;
        }

        public void setTop_info(TopInfoBean top_info) {
            this.top_info = top_info;
        }

        /**
         * Returns the held list itself, so adding or removing entries through the result changes
         * what this DataBean holds.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the caller's list by reference with no copy, so later edits the caller makes to
         * that list show up here too.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One course entry. Most values, including prices, counts and times, are kept as String,
         * so arithmetic or numeric comparison needs parsing first, and Integer.parseInt on a null
         * or non-numeric value throws.
         */
        public static class ListBean {

            /**
             * Identifier held as text; two entries must be compared with equals rather than ==,
             * since these are String objects.
             */
            private String courseid;
            private String teacheruid;
            /**
             * A count held as text, like supportcount, hits, hits_basic and fav_count; parse it
             * before comparing, since string order puts "10" before "9".
             */
            private String cmtcount;
            private String title;
            private String username;
            /**
             * Status held as a String; this class defines no set of allowed values and accepts any
             * text.
             */
            private String status;
            private String thumb_url;
            /**
             * A flag held as a String rather than a boolean, so a check must compare text; nothing
             * here maps its values to true or false.
             */
            private String is_free;
            private String content;
            private String share_url;
            private String teacher_desc;
            /**
             * A length held as text with no unit recorded in this class.
             */
            private String video_legth;
            private String learn_videoid;
            /**
             * Held apart from ios_video_price; nothing here keeps the two in step, so setting one
             * leaves the other unchanged.
             */
            private String video_price;
            /**
             * Time values such as this, game_end_time and ctime are plain strings with no format
             * enforced here, so ordering them needs parsing into a time type first.
             */
            private String game_start_time;
            private String is_vip;
            /**
             * course_price, course_price_ios and course_sale_price are three independent strings;
             * the class derives none of them from another.
             */
            private String course_price;
            /**
             * The id and its text are stored separately, as with s_catalog_id and s_catalog, so
             * updating one does not update the other.
             */
            private String f_catalog_id;
            private String s_catalog_id;
            private String share_desc;
            private String supportcount;
            private String course_price_ios;
            private String share_title;
            /**
             * One of four bounty strings, a total and a per-course value each with an _ios
             * variant; every setter touches only its own field.
             */
            private String total_bounty_fee_ios;
            /**
             * Held independently of game_start_time and game_end_time, so an entry can carry a
             * gameid while those times stay null.
             */
            private String gameid;
            private String ctime;
            private String hits;
            /**
             * Primitive int, so it reads 0 until setBuy_status is called and can never be null,
             * unlike the String fields around it.
             */
            private int buy_status;
            private String hits_basic;
            /**
             * Stored as a String while buy_status is an int, so code comparing the two must
             * convert one of them.
             */
            private String buy_type;
            /**
             * Primitive int defaulting to 0, kept apart from fav_count and fav_users; nothing here
             * recomputes one from another, so three fav_users can sit beside any fav or fav_count
             * value.
             */
            private int fav;
            private String course_sale_price;
            private String ios_video_price;
            private String f_catalog;
            private String s_catalog;
            private String course_bounty_fee_ios;
            /**
             * Another count kept as text; it needs parsing before any numeric use.
             */
            private String course_recommend_num;
            private String game_end_time;
            private String total_bounty_fee;
            private String course_bounty_fee;
            /**
             * Typed as Object, so it holds a value of any class; a caller must check with
             * instanceof before casting or a ClassCastException follows.
             */
            private Object productid;
            /**
             * A single profile record, separate from the fav_users list; null until setUserinfo is
             * called.
             */
            private UserinfoBean userinfo;
            private String fav_count;
            /**
             * Elements are FavUsersBean, a different type from UserinfoBean even though most
             * fields match, so a record cannot move between this list and userinfo without copying
             * fields one by one.
             */
            private List<FavUsersBean> fav_users;
            /**
             * Its type, LearnVideoBean, declares no members, so an instance here carries no values
             * of its own.
             */
            private LearnVideoBean learn_video;

            /**
             * One of the share strings with share_url, share_title and share_desc; each is set on
             * its own, with no check that they are filled together.
             */
            private String share_img;

            public String getGameid() {
                return gameid;
            }

            public void setGameid(String gameid) {
                this.gameid = gameid;
            }

            public String getCourse_sale_price() {
                return course_sale_price;
            }

            public void setCourse_sale_price(String course_sale_price) {
                this.course_sale_price = course_sale_price;
            }
            public String getShare_img() {
                return share_img;
            }

            public void setShare_img(String share_img) {
                this.share_img = share_img;
            }
            public String getCourse_price_ios() {
                return course_price_ios;
            }

            public void setCourse_price_ios(String course_price_ios) {
                this.course_price_ios = course_price_ios;
            }

            public String getS_catalog_id() {
                return s_catalog_id;
            }

            public void setS_catalog_id(String s_catalog_id) {
                this.s_catalog_id = s_catalog_id;
            }

            public String getF_catalog_id() {
                return f_catalog_id;
            }

            public void setF_catalog_id(String f_catalog_id) {
                this.f_catalog_id = f_catalog_id;
            }

            public String getBuy_type() {
                return buy_type;
            }

            public void setBuy_type(String buy_type) {
                this.buy_type = buy_type;
            }

            public String getHits_basic() {
                return hits_basic;
            }

            public void setHits_basic(String hits_basic) {
                this.hits_basic = hits_basic;
            }

            public String getF_catalog() {
                return f_catalog;
            }

            public void setF_catalog(String f_catalog) {
                this.f_catalog = f_catalog;
            }

            public String getGame_start_time() {
                return game_start_time;
            }

            public void setGame_start_time(String game_start_time) {
                this.game_start_time = game_start_time;
            }

            /**
             * Returns the text as stored; for a price of "12.50", Double.parseDouble yields 12.5,
             * while an empty string throws NumberFormatException.
             */
            public String getCourse_price() {
                return course_price;
            }

            public void setCourse_price(String course_price) {
                this.course_price = course_price;
            }

            /**
             * Returns the text as stored; adding it to hits_basic needs both parsed, since "120"
             * and "30" sum to 150 but string concatenation gives "12030".
             */
            public String getHits() {
                return hits;
            }

            public void setHits(String hits) {
                this.hits = hits;
            }

            public String getTeacher_desc() {
                return teacher_desc;
            }

            public void setTeacher_desc(String teacher_desc) {
                this.teacher_desc = teacher_desc;
            }

            /**
             * Declared between accessors rather than with the other fields; position has no effect
             * in Java, and the field still starts as null.
             */
            private CustomerServiceBean customer_service;

            public CustomerServiceBean getCustomer_service() {
                return customer_service;
            }

            public void setCustomer_service(CustomerServiceBean customer_service) {
                this.customer_service = customer_service;
            }

            /**
             * Returned exactly as stored; no parsing or time zone is applied.
             */
            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getCourse_bounty_fee_ios() {
                return course_bounty_fee_ios;
            }

            public void setCourse_bounty_fee_ios(String course_bounty_fee_ios) {
                this.course_bounty_fee_ios = course_bounty_fee_ios;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getIs_free() {
                return is_free;
            }

            public void setIs_free(String is_free) {
                this.is_free = is_free;
            }

            public String getSupportcount() {
                return supportcount;
            }

            public void setSupportcount(String supportcount) {
                this.supportcount = supportcount;
            }

            public String getShare_desc() {
                return share_desc;
            }

            public void setShare_desc(String share_desc) {
                this.share_desc = share_desc;
            }

            public String getCmtcount() {
                return cmtcount;
            }

            public void setCmtcount(String cmtcount) {
                this.cmtcount = cmtcount;
            }

            public String getCourse_bounty_fee() {
                return course_bounty_fee;
            }

            public void setCourse_bounty_fee(String course_bounty_fee) {
                this.course_bounty_fee = course_bounty_fee;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getGame_end_time() {
                return game_end_time;
            }

            public void setGame_end_time(String game_end_time) {
                this.game_end_time = game_end_time;
            }

            public String getS_catalog() {
                return s_catalog;
            }

            public void setS_catalog(String s_catalog) {
                this.s_catalog = s_catalog;
            }

            public String getTotal_bounty_fee_ios() {
                return total_bounty_fee_ios;
            }

            public void setTotal_bounty_fee_ios(String total_bounty_fee_ios) {
                this.total_bounty_fee_ios = total_bounty_fee_ios;
            }

            public String getIs_vip() {
                return is_vip;
            }

            public void setIs_vip(String is_vip) {
                this.is_vip = is_vip;
            }

            public String getTotal_bounty_fee() {
                return total_bounty_fee;
            }

            public void setTotal_bounty_fee(String total_bounty_fee) {
                this.total_bounty_fee = total_bounty_fee;
            }

            public String getTeacheruid() {
                return teacheruid;
            }

            public void setTeacheruid(String teacheruid) {
                this.teacheruid = teacheruid;
            }

            public String getThumb_url() {
                return thumb_url;
            }

            public void setThumb_url(String thumb_url) {
                this.thumb_url = thumb_url;
            }

            public String getVideo_legth() {
                return video_legth;
            }

            public void setVideo_legth(String video_legth) {
                this.video_legth = video_legth;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCourseid() {
                return courseid;
            }

            public void setCourseid(String courseid) {
                this.courseid = courseid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getVideo_price() {
                return video_price;
            }

            public void setVideo_price(String video_price) {
                this.video_price = video_price;
            }

            public String getLearn_videoid() {
                return learn_videoid;
            }

            public void setLearn_videoid(String learn_videoid) {
                this.learn_videoid = learn_videoid;
            }

            public String getIos_video_price() {
                return ios_video_price;
            }

            public void setIos_video_price(String ios_video_price) {
                this.ios_video_price = ios_video_price;
            }

            public LearnVideoBean getLearn_video() {
                return learn_video;
            }

            public void setLearn_video(LearnVideoBean learn_video) {
                this.learn_video = learn_video;
            }

            public String getCourse_recommend_num() {
                return course_recommend_num;
            }

            public void setCourse_recommend_num(String course_recommend_num) {
                this.course_recommend_num = course_recommend_num;
            }

            /**
             * Returns the stored Object unchanged; the declared type gives callers no clue to the
             * runtime class.
             */
            public Object getProductid() {
                return productid;
            }

            public void setProductid(Object productid) {
                this.productid = productid;
            }

            /**
             * Returns 0 for an entry whose value was never set, which cannot be told apart from an
             * explicit 0.
             */
            public int getBuy_status() {
                return buy_status;
            }

            public void setBuy_status(int buy_status) {
                this.buy_status = buy_status;
            }

            public UserinfoBean getUserinfo() {
                return userinfo;
            }

            public void setUserinfo(UserinfoBean userinfo) {
                this.userinfo = userinfo;
            }

            /**
             * Same default as getBuy_status: 0 both when never set and when set to 0.
             */
            public int getFav() {
                return fav;
            }

            public void setFav(int fav) {
                this.fav = fav;
            }

            public String getFav_count() {
                return fav_count;
            }

            public void setFav_count(String fav_count) {
                this.fav_count = fav_count;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            /**
             * Returns the live list, not a copy, so clearing the result clears the bean's list.
             */
            public List<FavUsersBean> getFav_users() {
                return fav_users;
            }

            /**
             * Keeps the passed list by reference; passing null makes getFav_users return null.
             */
            public void setFav_users(List<FavUsersBean> fav_users) {
                this.fav_users = fav_users;
            }

            /**
             * Profile attached to a course entry. It shares most field names with FavUsersBean but
             * adds course_num and follower_num and types area_name as Object rather than String.
             */
            public static class UserinfoBean {

                private String uid;
                private String avatar;
                private String sname;
                private String professionid;
                private String profession;
                private String role_type;
                private String genderid;
                private String gender;
                private String city_id;
                private String city;
                private String provinceid;
                private String province;
                private String school_id;
                private String school;
                private String school_name;
                private String area_id;
                /**
                 * Object here but String in FavUsersBean, so copying into that class needs a cast
                 * or toString, and a cast fails on a non-String value.
                 */
                private Object area_name;
                private String intro;
                private String ukind;
                private String ukind_verify;
                private String featureflag;
                private String studio_type;
                private String coachflag;
                /**
                 * An int rather than a String, unlike the other flags here, so it defaults to 0
                 * when unset.
                 */
                private int is_official_icon;
                /**
                 * A count held as text, while follower_num beside it is an int, so the two need
                 * different handling when compared or summed.
                 */
                private String course_num;
                /**
                 * Primitive int, 0 until set; values past 2147483647 do not fit.
                 */
                private int follower_num;

                public String getArea_id() {
                    return area_id;
                }

                public void setArea_id(String area_id) {
                    this.area_id = area_id;
                }

                public String getCoachflag() {
                    return coachflag;
                }

                public void setCoachflag(String coachflag) {
                    this.coachflag = coachflag;
                }

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public String getProfessionid() {
                    return professionid;
                }

                public void setProfessionid(String professionid) {
                    this.professionid = professionid;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getGenderid() {
                    return genderid;
                }

                public void setGenderid(String genderid) {
                    this.genderid = genderid;
                }

                public String getUkind_verify() {
                    return ukind_verify;
                }

                public void setUkind_verify(String ukind_verify) {
                    this.ukind_verify = ukind_verify;
                }

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getUkind() {
                    return ukind;
                }

                public void setUkind(String ukind) {
                    this.ukind = ukind;
                }

                public String getFeatureflag() {
                    return featureflag;
                }

                public void setFeatureflag(String featureflag) {
                    this.featureflag = featureflag;
                }

                public String getSname() {
                    return sname;
                }

                public void setSname(String sname) {
                    this.sname = sname;
                }

                public String getProvinceid() {
                    return provinceid;
                }

                public void setProvinceid(String provinceid) {
                    this.provinceid = provinceid;
                }

                public String getSchool() {
                    return school;
                }

                public void setSchool(String school) {
                    this.school = school;
                }

                public String getIntro() {
                    return intro;
                }

                public void setIntro(String intro) {
                    this.intro = intro;
                }

                public String getStudio_type() {
                    return studio_type;
                }

                public void setStudio_type(String studio_type) {
                    this.studio_type = studio_type;
                }

                public String getSchool_id() {
                    return school_id;
                }

                public void setSchool_id(String school_id) {
                    this.school_id = school_id;
                }

                public String getCity_id() {
                    return city_id;
                }

                public void setCity_id(String city_id) {
                    this.city_id = city_id;
                }

                public String getRole_type() {
                    return role_type;
                }

                public void setRole_type(String role_type) {
                    this.role_type = role_type;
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
                 * Returns Object; calling toString on it to get text throws NullPointerException
                 * when the value is unset.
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

                public String getCourse_num() {
                    return course_num;
                }

                public void setCourse_num(String course_num) {
                    this.course_num = course_num;
                }

                public int getFollower_num() {
                    return follower_num;
                }

                public void setFollower_num(int follower_num) {
                    this.follower_num = follower_num;
                }
            }



            /**
             * One user in the fav_users list. Its fields match UserinfoBean, except that
             * course_num and follower_num are absent and area_name is a String.
             */
            public static class FavUsersBean {

                private String uid;
                private String avatar;
                private String sname;
                private String professionid;
                private String profession;
                private String role_type;
                private String genderid;
                private String gender;
                private String city_id;
                private String city;
                private String provinceid;
                private String province;
                private String school_id;
                private String school;
                private String school_name;
                private String area_id;
                /**
                 * A String here, while UserinfoBean types the same name as Object.
                 */
                private String area_name;
                private String intro;
                private String ukind;
                private String ukind_verify;
                private String featureflag;
                private String studio_type;
                private String coachflag;
                /**
                 * The only non-String field in this class; it defaults to 0.
                 */
                private int is_official_icon;

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public String getProfessionid() {
                    return professionid;
                }

                public void setProfessionid(String professionid) {
                    this.professionid = professionid;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getGenderid() {
                    return genderid;
                }

                public void setGenderid(String genderid) {
                    this.genderid = genderid;
                }

                public String getUkind_verify() {
                    return ukind_verify;
                }

                public void setUkind_verify(String ukind_verify) {
                    this.ukind_verify = ukind_verify;
                }

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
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

                public String getRole_type() {
                    return role_type;
                }

                public void setRole_type(String role_type) {
                    this.role_type = role_type;
                }
                public String getSname() {
                    return sname;
                }

                public void setSname(String sname) {
                    this.sname = sname;
                }

                public String getProvinceid() {
                    return provinceid;
                }

                public void setProvinceid(String provinceid) {
                    this.provinceid = provinceid;
                }

                public String getCity_id() {
                    return city_id;
                }

                public void setCity_id(String city_id) {
                    this.city_id = city_id;
                }

                public String getSchool() {
                    return school;
                }

                public void setSchool(String school) {
                    this.school = school;
                }

                public String getIntro() {
                    return intro;
                }

                public void setIntro(String intro) {
                    this.intro = intro;
                }

                public String getStudio_type() {
                    return studio_type;
                }

                public void setStudio_type(String studio_type) {
                    this.studio_type = studio_type;
                }

                public String getSchool_id() {
                    return school_id;
                }

                public void setSchool_id(String school_id) {
                    this.school_id = school_id;
                }
                public String getCoachflag() {
                    return coachflag;
                }

                public void setCoachflag(String coachflag) {
                    this.coachflag = coachflag;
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

                public String getArea_name() {
                    return area_name;
                }

                public void setArea_name(String area_name) {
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
            }


            /**
             * Declares no fields or methods, so a customer_service value shows only whether an
             * instance was set, not any content.
             */
            public static class CustomerServiceBean {
            }

            /**
             * Has no members, so setLearn_video stores an instance that holds no data.
             */
            public static class LearnVideoBean {
            }
        }

        /**
         * Holds one img string and one url string, both null until set and unchecked, so an empty
         * or malformed url is stored as given.
         */
        public static class TopInfoBean {

            private String img;
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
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
