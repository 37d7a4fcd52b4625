/*
 * Holds a list of order-like records: an int errno and a list of DataBean entries, each carrying
 * order fields such as orderid, fee and paytime plus optional nested objects for a studio, course,
 * live session, coach booking, correction, reward and VIP. Every type here is a plain holder with
 * public fields, and many fields also have a getter and setter that read and write that same
 * field, so direct access and accessors share one state. No method validates, converts or defaults
 * anything: absent object fields stay null and absent int fields stay 0. Several nested types are
 * non-static inner classes, so each instance needs and keeps a reference to an instance of its
 * enclosing bean.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * DataBean and the nested beans declared in this file implement Serializable. Referenced types
 * declared elsewhere must also be serializable for Java serialization of populated entries.
 */
public class BuyListObject implements Serializable{

    /**
     * Being a primitive int, errno is 0 until something assigns it, so an instance whose errno was
     * never set cannot be told apart from one explicitly set to 0.
     */
    public int errno;
    /**
     * Stays null until assigned; callers iterating it must check for null as well as for an empty
     * list, since neither case is replaced by a default here. For Java serialization, the list
     * object assigned here must itself be serializable, as java.util.ArrayList is.
     */
    public List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    /**
     * The setter and the public field write the same slot, so code that assigns errno directly and
     * code that calls setErrno are interchangeable.
     */
    public void setErrno(int errno) {
        this.errno = errno;
    }

    /**
     * Returns the stored list reference itself, so adding or removing entries through the returned
     * list changes this object's data.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference without copying, so later changes the caller makes to
     * that list show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record in the data list. It is a static nested class, so it can be created with new
     * BuyListObject.DataBean() without an enclosing BuyListObject. The coach, correction and
     * reward types declared inside it are not static, so creating one of those needs an existing
     * DataBean, as in entry.new CorrectInfoBean(). No serialVersionUID is declared here or on any
     * nested type, so Java serialization derives one from the class shape and adding, removing or
     * retyping a field makes previously written bytes fail to load with InvalidClassException.
     */
    public static class DataBean implements Serializable {
        /**
         * groupbuyid has no getter or setter in this class; it is read and written only through
         * the public field.
         */
        public String groupbuyid;
        public String ordertitle;
        public String orderdesc;
        /**
         * orderid, uid and subjectid are held as strings, so comparisons must use equals rather
         * than ==, and numeric ordering needs an explicit parse.
         */
        public String orderid;

        public String uid;
        public String subjectid;
        public String subjecttype;
        /**
         * fee is a string, so any arithmetic or formatting needs a parse first, and a null or
         * non-numeric value has to be handled by the caller because nothing here checks it.
         */
        public String fee;
        public String remark;

        /**
         * mark and status are two separate string fields with their own accessors; nothing in this
         * class derives one from the other or keeps them consistent, so code reading order state
         * must pick one deliberately.
         */
        public String mark;//订单状态
        public String status;

        /**
         * coupon_price has no accessor and, like fee, is a string; nothing here combines it with
         * fee, so any payable amount must be computed by the caller after parsing both.
         */
        public String coupon_price;//优惠的价格

        /**
         * paytime and ctime are kept as raw strings; nothing here parses them into a date or
         * number, so ordering or formatting them is left to the caller.
         */
        public String paytime;
        public String ctime;
        /**
         * usercouponid has no getter or setter and is reached only through the public field.
         */
        public String usercouponid;

        /**
         * paytype is stored as an uninterpreted string; no constant set or check exists in this
         * class.
         */
        public String paytype;

        /**
         * studio_info and course_info are null until assigned, so any chain such as
         * entry.course_info.userinfo.sname needs a null check at each step.
         */
        public StudioInfoBean studio_info;
        public CourseInfoBean course_info;

        /**
         * live_info refers to LiveInfoBean declared below; it is null unless set, and an entry may
         * carry it alongside or instead of course_info since nothing here makes them exclusive.
         */
        public LiveInfoBean live_info;

        //添加点评师
        public CoachInfoBean coach_info;
        //添加优惠批改卡
        public CorrectCardObject correct_card_info;
        //批改信息,包括所有交互过程
        public CorrectInfoBean correct_info;

        /**
         * correct_reward_info, vip_info, coach_info, correct_card_info and correct_info have no
         * accessors in DataBean; they are reached only through their public fields.
         * CorrectRewardInfoBean is an inner class, so an instance must be created from a DataBean.
         */
        public CorrectRewardInfoBean correct_reward_info;

        /**
         * Stays null until assigned; serializing a DataBean writes whatever object is held here,
         * so that object must be serializable at runtime or writing fails with
         * NotSerializableException.
         */
        public VipInfoObject vip_info;

        /**
         * Each getter in this class returns its field as is, with no fallback value, so a null
         * field yields null to the caller.
         */
        public String getPaytime() {
            return paytime;
        }

        public void setPaytime(String paytime) {
            this.paytime = paytime;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        /**
         * Returns the stored StudioInfoBean itself, so setting fields on the returned object
         * changes this entry.
         */
        public StudioInfoBean getStudio_info() {
            return studio_info;
        }

        public void setStudio_info(StudioInfoBean studio_info) {
            this.studio_info = studio_info;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getOrdertitle() {
            return ordertitle;
        }

        public void setOrdertitle(String ordertitle) {
            this.ordertitle = ordertitle;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrderdesc() {
            return orderdesc;
        }

        public void setOrderdesc(String orderdesc) {
            this.orderdesc = orderdesc;
        }

        public CourseInfoBean getCourse_info() {
            return course_info;
        }

        public void setCourse_info(CourseInfoBean course_info) {
            this.course_info = course_info;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getSubjecttype() {
            return subjecttype;
        }

        public void setSubjecttype(String subjecttype) {
            this.subjecttype = subjecttype;
        }

        public String getSubjectid() {
            return subjectid;
        }

        public void setSubjectid(String subjectid) {
            this.subjectid = subjectid;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public LiveInfoBean getLive_info() {
            return live_info;
        }

        public void setLive_info(LiveInfoBean live_info) {
            this.live_info = live_info;
        }

        /**
         * Static nested holder of three strings; it has no link back to the DataBean that
         * references it, so one instance can be shared between entries.
         */
        public static class StudioInfoBean implements Serializable {


            /**
             * url, title and live_thumb_url are plain strings with no format check; an empty or
             * null value reaches the caller unchanged.
             */
            public String url;
            public String title;
            public String live_thumb_url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLive_thumb_url() {
                return live_thumb_url;
            }

            public void setLive_thumb_url(String live_thumb_url) {
                this.live_thumb_url = live_thumb_url;
            }

        }

        /**
         * Static nested course record. Its hits and hits_basic are ints, while LiveInfoBean keeps
         * hits and hits_basic as strings, so code that handles both kinds must convert one side
         * before comparing or adding them.
         */
        public static class CourseInfoBean implements Serializable {

            /**
             * status here is a course-level string separate from DataBean.status and
             * DataBean.mark; changing one never updates the others.
             */
            public String title;
            public String status;
            /**
             * course_price, course_sale_price and video_price are independent strings; this class
             * does not enforce any ordering between them or compute a discount, so callers must
             * parse each one.
             */
            public String course_price;
            /**
             * hits_basic and hits are primitive ints, so a missing value reads as 0; any total the
             * caller shows, such as hits_basic + hits, treats a missing part as 0.
             */
            public int hits_basic;
            public int hits;
            /**
             * f_catalog_id, teacheruid and courseid are identifiers stored as strings and compared
             * with equals.
             */
            public String f_catalog_id;
            public String teacheruid;
            public String thumb_url;
            public String courseid;
            public String content;
            public String course_sale_price;
            public String video_price;
            /**
             * share_img, share_title and share_desc are plain strings passed through unchanged;
             * nothing here supplies a fallback from title or content when they are null.
             */
            public String share_img;
            public String teacher_desc;
            public String share_title;
            public String share_desc;
            /**
             * cmtcount is a string here although hits is an int in the same class, so a count
             * shown beside hits needs parsing first.
             */
            public String cmtcount;

            public String getCmtcount() {
                return cmtcount;
            }

            public void setCmtcount(String cmtcount) {
                this.cmtcount = cmtcount;
            }

            public String getTeacher_desc() {
                return teacher_desc;
            }

            public void setTeacher_desc(String teacher_desc) {
                this.teacher_desc = teacher_desc;
            }

            public String getShare_desc() {
                return share_desc;
            }

            public void setShare_desc(String share_desc) {
                this.share_desc = share_desc;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getF_catalog_id() {
                return f_catalog_id;
            }

            public void setF_catalog_id(String f_catalog_id) {
                this.f_catalog_id = f_catalog_id;
            }

            public String getShare_img() {
                return share_img;
            }

            public void setShare_img(String share_img) {
                this.share_img = share_img;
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

            public int getHits_basic() {
                return hits_basic;
            }

            public void setHits_basic(int hits_basic) {
                this.hits_basic = hits_basic;
            }

            public int getHits() {
                return hits;
            }

            public void setHits(int hits) {
                this.hits = hits;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }


            /**
             * The field is declared after the accessors above, which Java allows; its type is
             * CourseInfoBean.UserinfoBean, declared just below, not the same-named class inside
             * LiveInfoBean.
             */
            public UserinfoBean userinfo;

            public UserinfoBean getUserinfo() {
                return userinfo;
            }

            public void setUserinfo(UserinfoBean userinfo) {
                this.userinfo = userinfo;
            }

            /**
             * Static nested user record for a course. It differs from LiveInfoBean.UserinfoBean:
             * this one has no province field and types profession as String, so instances of the
             * two cannot be assigned to each other even though their names match.
             */
            public static class UserinfoBean implements Serializable {


                public String avatar;
                public String role_type;
                public String uid;
                public String provinceid;
                public String city;
                public String school;
                public String genderid;
                public String featureflag;
                public String professionid;
                public String sname;
                /**
                 * profession is a String here, whereas the live-session user types hold it as
                 * Object; code copying between them needs a conversion.
                 */
                public String profession;
                public String intro;
                public String ukind_verify;
                public String ukind;
                public String gender;

                /**
                 * Each accessor only reads or writes its field; no normalization happens, so
                 * genderid and gender are stored independently and may disagree.
                 */
                public String getGenderid() {
                    return genderid;
                }

                public void setGenderid(String genderid) {
                    this.genderid = genderid;
                }

                public String getRole_type() {
                    return role_type;
                }

                public void setRole_type(String role_type) {
                    this.role_type = role_type;
                }

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getProvinceid() {
                    return provinceid;
                }

                public void setProvinceid(String provinceid) {
                    this.provinceid = provinceid;
                }

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public String getSchool() {
                    return school;
                }

                public void setSchool(String school) {
                    this.school = school;
                }

                public String getFeatureflag() {
                    return featureflag;
                }

                public void setFeatureflag(String featureflag) {
                    this.featureflag = featureflag;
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

                public String getSname() {
                    return sname;
                }

                public void setSname(String sname) {
                    this.sname = sname;
                }

                public String getIntro() {
                    return intro;
                }

                public void setIntro(String intro) {
                    this.intro = intro;
                }

                public String getUkind_verify() {
                    return ukind_verify;
                }

                public void setUkind_verify(String ukind_verify) {
                    this.ukind_verify = ukind_verify;
                }

                public String getUkind() {
                    return ukind;
                }

                public void setUkind(String ukind) {
                    this.ukind = ukind;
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
         * Static nested live-session record with a mix of int and string fields. fav and
         * live_status are ints defaulting to 0, while hits, hits_basic and supportcount are
         * strings. It also owns its own UserinfoBean, ScanusersBean and VideoinfoBean types
         * declared further down.
         */
        public static class LiveInfoBean implements Serializable {


            /**
             * The live URLs are separate strings with no relationship checked here; a caller
             * choosing which one to play or show decides by its own rules.
             */
            public String live_sign_url;
            public String status;
            public String teacheruid;
            public String adminuid;
            public String s_catalog_id;
            public String f_catalog_id;
            public String liveid;
            public String share_img;
            public String live_title;
            public String share_desc;
            /**
             * end_time and start_time are raw strings; nothing here compares them or derives a
             * duration.
             */
            public String end_time;
            public String hits;
            public String recording_thumb_url;
            /**
             * recording_price and live_price are independent strings, each needing a parse before
             * arithmetic.
             */
            public String recording_price;
            public String username;
            public String live_price;
            /**
             * fav is an int and so reads 0 when never assigned; any truthiness test such as fav ==
             * 1 treats a missing value the same as an explicit 0.
             */
            public int fav;
            public String supportcount;
            public String live_push_url;
            public String live_url;
            public String live_display_url;
            /**
             * live_status is an int while status in the same class is a string; the two are stored
             * separately and nothing here maps one to the other.
             */
            public int live_status;
            /**
             * Null unless assigned; VideoinfoBean is the static nested class declared below, so it
             * can be created on its own.
             */
            public VideoinfoBean videoinfo;
            public String share_title;
            public String live_thumb_url;
            public String live_content;
            public String live_sign_status;
            public String start_time;
            public String videoid;
            /**
             * Inside LiveInfoBean the simple name UserinfoBean resolves to
             * LiveInfoBean.UserinfoBean declared below, not to CourseInfoBean.UserinfoBean, so
             * these two userinfo fields hold different types.
             */
            public UserinfoBean userinfo;

            /**
             * These accessors come before the field they use, which Java permits; they read and
             * write the String hits_basic declared just below.
             */
            public String getHits_basic() {
                return hits_basic;
            }

            public void setHits_basic(String hits_basic) {
                this.hits_basic = hits_basic;
            }

            /**
             * A String here, unlike the int hits_basic in CourseInfoBean, so summing it with hits
             * needs two parses.
             */
            public String hits_basic;


            /**
             * cmtcount is a string, matching the string cmtcount in CourseInfoBean.
             */
            public String cmtcount;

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

            /**
             * This ctime belongs to the live session and is separate from DataBean.ctime and
             * VideoinfoBean.ctime.
             */
            public String ctime;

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

            public String getLive_url() {
                return live_url;
            }

            public void setLive_url(String live_url) {
                this.live_url = live_url;
            }

            public String getLive_display_url() {
                return live_display_url;
            }

            public void setLive_display_url(String live_display_url) {
                this.live_display_url = live_display_url;
            }

            public int getLive_status() {
                return live_status;
            }

            public void setLive_status(int live_status) {
                this.live_status = live_status;
            }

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

            public VideoinfoBean getVideoinfo() {
                return videoinfo;
            }

            public void setVideoinfo(VideoinfoBean videoinfo) {
                this.videoinfo = videoinfo;
            }

            public String getLive_sign_url() {
                return live_sign_url;
            }

            public void setLive_sign_url(String live_sign_url) {
                this.live_sign_url = live_sign_url;
            }

            public int getFav() {
                return fav;
            }

            public void setFav(int fav) {
                this.fav = fav;
            }

            /**
             * Null until assigned and may be empty; the getter hands back this same list, so
             * changes made through it affect this LiveInfoBean.
             */
            public List<ScanusersBean> scanusers;

            public List<ScanusersBean> getScanusers() {
                return scanusers;
            }

            public void setScanusers(List<ScanusersBean> scanusers) {
                this.scanusers = scanusers;
            }

            /**
             * Static nested user record listed in scanusers. Its fields match
             * LiveInfoBean.UserinfoBean one for one, yet it is a distinct type, so a ScanusersBean
             * cannot be assigned where a UserinfoBean is expected without copying field by field.
             */
            public static class ScanusersBean implements Serializable {


                public String avatar;
                public String role_type;
                public String uid;
                public String provinceid;
                public String city;
                public String school;
                public String genderid;
                public String featureflag;
                public String professionid;
                public String sname;
                /**
                 * profession is typed Object, so any runtime type can be stored; readers must
                 * check the type before casting, and for serialization the stored value must
                 * itself be serializable.
                 */
                public Object profession;
                public String intro;
                public String ukind_verify;
                public String ukind;
                /**
                 * province is written by setProvince and read by getGProvince; there is no
                 * getProvince here, so code or tools that pair accessors by name must use
                 * getGProvince to read it.
                 */
                public String province;

                public String getFeatureflag() {
                    return featureflag;
                }

                public void setFeatureflag(String featureflag) {
                    this.featureflag = featureflag;
                }
                /**
                 * gender is declared among the methods rather than with the other fields; its
                 * position does not affect behavior.
                 */
                public String gender;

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

                public void setProvince(String province) {
                    this.province = province;
                }

                /**
                 * Reads province; it is the only getter for that field in this class.
                 */
                public String getGProvince() {
                    return province;
                }

                public String getGender() {
                    return gender;
                }

                public void setGender(String gender) {
                    this.gender = gender;
                }

                public Object getProfession() {
                    return profession;
                }

                public void setProfession(Object profession) {
                    this.profession = profession;
                }
            }


            /**
             * Static nested video record; all of its fields are strings, including video_length
             * and video_size, so any numeric use requires parsing.
             */
            public static class VideoinfoBean implements Serializable {


                public String maintype;
                public String desc;
                public String subtype;
                public String video_length;
                public String video_type;
                public String filename;
                /**
                 * sourceurl and m3u8url are independent strings; nothing here picks one or checks
                 * that either is set.
                 */
                public String sourceurl;
                public String video_size;
                public String runid;
                /**
                 * This ctime and videoid belong to the video and are separate from the same-named
                 * fields on LiveInfoBean.
                 */
                public String ctime;
                public String videoid;
                public String coverpic;
                public String m3u8url;
                public String status;

                public String getCoverpic() {
                    return coverpic;
                }

                public void setCoverpic(String coverpic) {
                    this.coverpic = coverpic;
                }

                public String getMaintype() {
                    return maintype;
                }

                public void setMaintype(String maintype) {
                    this.maintype = maintype;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public String getSubtype() {
                    return subtype;
                }

                public void setSubtype(String subtype) {
                    this.subtype = subtype;
                }

                public String getVideo_length() {
                    return video_length;
                }

                public void setVideo_length(String video_length) {
                    this.video_length = video_length;
                }

                public String getVideo_type() {
                    return video_type;
                }

                public void setVideo_type(String video_type) {
                    this.video_type = video_type;
                }

                public String getFilename() {
                    return filename;
                }

                public void setFilename(String filename) {
                    this.filename = filename;
                }

                public String getSourceurl() {
                    return sourceurl;
                }

                public void setSourceurl(String sourceurl) {
                    this.sourceurl = sourceurl;
                }

                public String getVideo_size() {
                    return video_size;
                }

                public void setVideo_size(String video_size) {
                    this.video_size = video_size;
                }

                public String getRunid() {
                    return runid;
                }

                public void setRunid(String runid) {
                    this.runid = runid;
                }

                public String getCtime() {
                    return ctime;
                }

                public void setCtime(String ctime) {
                    this.ctime = ctime;
                }

                public String getVideoid() {
                    return videoid;
                }

                public void setVideoid(String videoid) {
                    this.videoid = videoid;
                }



                public String getM3u8url() {
                    return m3u8url;
                }

                public void setM3u8url(String m3u8url) {
                    this.m3u8url = m3u8url;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }
            }

            /**
             * Static nested user record for a live session. It holds the same fields as
             * ScanusersBean but, unlike that class, reads province through getProvince, so code
             * written for one type cannot call the same province getter on the other.
             */
            public static  class UserinfoBean implements Serializable {


                public String avatar;
                public String role_type;
                public String uid;
                public String provinceid;
                public String city;
                public String school;
                public String genderid;
                public String featureflag;
                public String professionid;
                public String sname;
                /**
                 * Typed Object as in ScanusersBean, so readers must test the runtime type before
                 * casting, unlike the String profession in CourseInfoBean.UserinfoBean.
                 */
                public Object profession;
                public String intro;
                public String ukind_verify;
                public String ukind;
                public String province;

                public String getFeatureflag() {
                    return featureflag;
                }

                public void setFeatureflag(String featureflag) {
                    this.featureflag = featureflag;
                }
                /**
                 * Declared among the methods; placement does not change its default of null.
                 */
                public String gender;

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

                /**
                 * Standard getProvince here, where ScanusersBean uses getGProvince for the same
                 * field.
                 */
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

                public Object getProfession() {
                    return profession;
                }

                public void setProfession(Object profession) {
                    this.profession = profession;
                }
            }


            /**
             * Declared after all nested types; still a plain field of LiveInfoBean with the
             * accessors that follow.
             */
            public String teacher_desc;


            public String getTeacher_desc() {
                return teacher_desc;
            }

            public void setTeacher_desc(String teacher_desc) {
                this.teacher_desc = teacher_desc;
            }
        }

        /**
         * Non-static inner class: creating one needs a DataBean, as in entry.new CoachInfoBean(),
         * and each instance keeps a hidden reference to that DataBean. Serializing a CoachInfoBean
         * on its own therefore also writes the enclosing DataBean. Its own TeacherBean, SubmitBean
         * and SourceImgPicsBean are inner classes too, so each level must be created from an
         * instance of the level above.
         */
        public class CoachInfoBean implements Serializable {
            /**
             * grade_status is a string, coach_status is an int and status is another string; the
             * three are stored independently and nothing here keeps them in step.
             */
            public String grade_status;//点评师点评状态

            public String getGrade_status() {
                return grade_status;
            }

            public void setGrade_status(String grade_status) {
                this.grade_status = grade_status;
            }

            /**
             * grade_tags holds tags as one string while grade_tags_arr holds a list; no code here
             * splits one into the other, so whichever the caller reads must have been filled
             * separately.
             */
            public String getGrade_tags() {
                return grade_tags;
            }

            public void setGrade_tags(String grade_tags) {
                this.grade_tags = grade_tags;
            }

            public SubmitBean getSubmit() {
                return submit;
            }

            public void setSubmit(SubmitBean submit) {
                this.submit = submit;
            }

            public TeacherBean getTeacher() {
                return teacher;
            }

            public void setTeacher(TeacherBean teacher) {
                this.teacher = teacher;
            }

            /**
             * These fields are declared after their accessors; submit and teacher are inner-class
             * instances, so each must be created from an existing CoachInfoBean.
             */
            public String grade_tags;
            public SubmitBean submit;
            public TeacherBean teacher;

            public int getCoach_status() {
                return coach_status;
            }

            public void setCoach_status(int coach_status) {
                this.coach_status = coach_status;
            }

            public String getCmt_content() {
                return cmt_content;
            }

            public void setCmt_content(String cmt_content) {
                this.cmt_content = cmt_content;
            }

            public List<SourceImgPicsBean> getSource_img_pics() {
                return source_img_pics;
            }

            public void setSource_img_pics(List<SourceImgPicsBean> source_img_pics) {
                this.source_img_pics = source_img_pics;
            }

            /**
             * coach_status defaults to 0 when never assigned, which cannot be told apart from an
             * explicit 0.
             */
            public int coach_status;
            public String cmt_content;
            /**
             * source_img_pics is a list of objects while source_img_rids below is a single string;
             * nothing here links or syncs them.
             */
            public List<SourceImgPicsBean> source_img_pics;

            /**
             * Null until assigned; the getter returns this same list without copying.
             */
            public List<String> grade_tags_arr;

            public List<String> getGrade_tags_arr() {
                return grade_tags_arr;
            }

            public void setGrade_tags_arr(List<String> grade_tags_arr) {
                this.grade_tags_arr = grade_tags_arr;
            }

            /**
             * coachid and the fields that follow have no accessors and are reached only through
             * the public fields.
             */
            public String coachid;


            public String status;//点评预约

            /**
             * stime, etime and ctime are raw strings; nothing here checks that stime precedes
             * etime.
             */
            public String stime;
            public String etime;
            public String ctime;
            /**
             * submituid and teacheruid are string identifiers; they are not tied to the uid inside
             * submit or teacher, so the two may disagree.
             */
            public String submituid;
            public String teacheruid;
            public String coachtimeid;
            /**
             * material_img_rids, material_lesson_ids and source_img_rids are single strings; any
             * list they encode must be split by the caller.
             */
            public String material_img_rids;

            public String content;
            public String material_lesson_ids;
            public String source_img_rids;

            /**
             * Inner class of CoachInfoBean, so an instance needs a CoachInfoBean, as in coach.new
             * TeacherBean(), and keeps a reference to it and, through it, to the DataBean.
             */
            public class TeacherBean implements Serializable {

                public String studio_type;

                public String getStudio_type() {
                    return studio_type;
                }

                public void setStudio_type(String studio_type) {
                    this.studio_type = studio_type;
                }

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

                /**
                 * Declared after their accessors; fields in this class default to null, except
                 * is_official_icon, which defaults to 0.
                 */
                public String genderid;
                public String professionid;
                public String featureflag;

                public String uid;
                public String role_type;
                public String gender;
                public String school;
                public String city;
                /**
                 * profession is a String here, as in SubmitBean and CourseInfoBean.UserinfoBean.
                 */
                public String profession;
                public String sname;
                public String ukind;
                public String ukind_verify;
                public String coachflag;
                public String avatar;
                public String provinceid;
                public String province;
                public String intro;
                public String school_id;
                public String city_id;
                public String area_id;
                public String area_name;
                public String school_name;
                /**
                 * An int, so a missing value reads as 0; any check such as is_official_icon == 1
                 * treats absence as 0.
                 */
                public int is_official_icon;

                public int getIs_official_icon() {
                    return is_official_icon;
                }

                public void setIs_official_icon(int is_official_icon) {
                    this.is_official_icon = is_official_icon;
                }


                public String getSchool_name() {
                    return school_name;
                }

                public void setSchool_name(String school_name) {
                    this.school_name = school_name;
                }

                public String getArea_name() {
                    return area_name;
                }

                public void setArea_name(String area_name) {
                    this.area_name = area_name;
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

                /**
                 * top_img has no accessor and exists only in TeacherBean, not in SubmitBean.
                 */
                public String top_img;

                public String getIntro() {
                    return intro;
                }

                public void setIntro(String intro) {
                    this.intro = intro;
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

                public String getProvinceid() {
                    return provinceid;
                }

                public void setProvinceid(String provinceid) {
                    this.provinceid = provinceid;
                }

                public String getGender() {
                    return gender;
                }

                public void setGender(String gender) {
                    this.gender = gender;
                }

                public String getSchool() {
                    return school;
                }

                public void setSchool(String school) {
                    this.school = school;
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

                public String getUkind_verify() {
                    return ukind_verify;
                }

                public void setUkind_verify(String ukind_verify) {
                    this.ukind_verify = ukind_verify;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getProvince() {
                    return province;
                }

                public void setProvince(String province) {
                    this.province = province;
                }


            }

            /**
             * Inner class of CoachInfoBean with the same fields as TeacherBean except top_img.
             * Despite the overlap the two are distinct types, so data moves between them only by
             * copying fields.
             */
            public class SubmitBean implements Serializable {

                public String uid;
                public String role_type;
                public String gender;
                public String school;
                public String city;
                public String genderid;
                public String profession;
                public String sname;
                public String ukind;
                public String ukind_verify;
                public String coachflag;
                public String avatar;
                public String professionid;
                public String provinceid;
                public String featureflag;

                public String province;
                public String intro;

                public String studio_type;
                public String school_id;
                public String city_id;
                public String area_id;
                public String area_name;
                public String school_name;
                /**
                 * Primitive int defaulting to 0 when unset, the same as in TeacherBean.
                 */
                public int is_official_icon;

                public int getIs_official_icon() {
                    return is_official_icon;
                }

                public void setIs_official_icon(int is_official_icon) {
                    this.is_official_icon = is_official_icon;
                }

                public String getSchool_name() {
                    return school_name;
                }

                public void setSchool_name(String school_name) {
                    this.school_name = school_name;
                }

                public String getArea_name() {
                    return area_name;
                }

                public void setArea_name(String area_name) {
                    this.area_name = area_name;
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

                public String getArea_id() {
                    return area_id;
                }

                public void setArea_id(String area_id) {
                    this.area_id = area_id;
                }

                public String getCoachflag() {
                    return coachflag;
                }

                public void setCoachflag(String  coachflag) {
                    this.coachflag = coachflag;
                }

                public String getStudio_type() {
                    return studio_type;
                }

                public void setStudio_type(String studio_type) {
                    this.studio_type = studio_type;
                }

                public String getFeatureflag() {
                    return featureflag;
                }

                public void setFeatureflag(String featureflag) {
                    this.featureflag = featureflag;
                }

                public String getIntro() {
                    return intro;
                }

                public void setIntro(String intro) {
                    this.intro = intro;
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

                public String getProvinceid() {
                    return provinceid;
                }

                public void setProvinceid(String provinceid) {
                    this.provinceid = provinceid;
                }

                public String getGender() {
                    return gender;
                }

                public void setGender(String gender) {
                    this.gender = gender;
                }

                public String getSchool() {
                    return school;
                }

                public void setSchool(String school) {
                    this.school = school;
                }

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public String getGenderid() {
                    return genderid;
                }

                public void setGenderid(String genderid) {
                    this.genderid = genderid;
                }

                public String getProfession() {
                    return profession;
                }

                public void setProfession(String profession) {
                    this.profession = profession;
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

                public String getUkind_verify() {
                    return ukind_verify;
                }

                public void setUkind_verify(String ukind_verify) {
                    this.ukind_verify = ukind_verify;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getProfessionid() {
                    return professionid;
                }

                public void setProfessionid(String professionid) {
                    this.professionid = professionid;
                }

                public String getProvince() {
                    return province;
                }

                public void setProvince(String province) {
                    this.province = province;
                }


            }

            /**
             * Inner class of CoachInfoBean; each element of source_img_pics must be created from a
             * CoachInfoBean, as in coach.new SourceImgPicsBean(). Its fields resemble
             * CorrectInfoBean.PicObject plus md5_string, but the two types are unrelated and not
             * interchangeable.
             */
            public class SourceImgPicsBean implements Serializable {

                /**
                 * md5_string is stored as given; nothing here computes or verifies it.
                 */
                public String md5_string;
                public String description;
                public String resource_type;
                public String rid;
                /**
                 * Null until assigned; ImgBean is an inner class of this one, so it must be
                 * created from this SourceImgPicsBean.
                 */
                public ImgBean img;

                public String getResource_type() {
                    return resource_type;
                }

                public void setResource_type(String resource_type) {
                    this.resource_type = resource_type;
                }

                public ImgBean getImg() {
                    return img;
                }

                public void setImg(ImgBean img) {
                    this.img = img;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getRid() {
                    return rid;
                }

                public void setRid(String rid) {
                    this.rid = rid;
                }

                public String getMd5_string() {
                    return md5_string;
                }

                public void setMd5_string(String md5_string) {
                    this.md5_string = md5_string;
                }

                /**
                 * Inner class holding two fields of types NBean and TBean. Each of those is an
                 * inner class of ImgBean, so building one takes the chain DataBean, CoachInfoBean,
                 * SourceImgPicsBean, ImgBean before the leaf can be created.
                 */
                public class ImgBean implements Serializable {

                    /**
                     * Null until assigned; holds an NBean created from this ImgBean.
                     */
                    public NBean n;

                    /**
                     * Null until assigned; holds a TBean created from this ImgBean.
                     */
                    public TBean t;

                    public NBean getN() {
                        return n;
                    }

                    public void setN(NBean n) {
                        this.n = n;
                    }

                    public TBean getT() {
                        return t;
                    }

                    public void setT(TBean t) {
                        this.t = t;
                    }

                    /**
                     * Same fields as NBean but a separate type; a TBean cannot be stored in n or
                     * an NBean in t.
                     */
                    public class TBean implements Serializable {


                        /**
                         * Primitive ints default to 0 when unset; a 0 here cannot be told apart
                         * from a value explicitly set to 0.
                         */
                        public int h;
                        public int w;
                        public String url;
                        public String getUrl() {
                            return url;
                        }

                        public void setUrl(String url) {
                            this.url = url;
                        }

                        public int getH() {
                            return h;
                        }

                        public void setH(int h) {
                            this.h = h;
                        }

                        public int getW() {
                            return w;
                        }

                        public void setW(int w) {
                            this.w = w;
                        }

                    }

                    /**
                     * Same fields as TBean; like it, an inner class of ImgBean holding a reference
                     * to its enclosing instance.
                     */
                    public class NBean implements Serializable {



                        /**
                         * Primitive ints default to 0 when unset, as in TBean.
                         */
                        public int h;
                        public int w;
                        public String url;
                        public int getH() {
                            return h;
                        }

                        public void setH(int h) {
                            this.h = h;
                        }

                        public int getW() {
                            return w;
                        }

                        public void setW(int w) {
                            this.w = w;
                        }

                        public String getUrl() {
                            return url;
                        }

                        public void setUrl(String url) {
                            this.url = url;
                        }


                    }
                }
            }
        }

        //批改信息
        public class  CorrectInfoBean implements Serializable {
            /**
             * An int, so an unset status reads as 0; code checking the states listed in the
             * existing comment must treat 0 as possibly meaning never set.
             */
            public int status;           //批改预约成功 批改点评中 老师待点评 用户已点评
            //点赞相关
            public int fav;
            /**
             * fav_count is a string while fav is an int; nothing here updates one when the other
             * changes.
             */
            public String fav_count;        //点赞数量


            /**
             * Inside CorrectInfoBean, the simple name correct_info means this String field, not
             * DataBean's field of the same name; reaching the enclosing DataBean's field requires
             * DataBean.this.correct_info.
             */
            public String correct_info;

            /**
             * correct_pic_rid and source_pic_rid are strings kept separately from the PicObject
             * fields correct_pic and source_pic; nothing here checks that a rid matches its
             * PicObject.
             */
            public String correct_pic_rid;
            public String correctid;
            /**
             * rewardnum is an int defaulting to 0 when unset.
             */
            public int rewardnum;
            public String ctime;
            public String teacheruid;
            public String tid;
            public String submituid;

            public String content;
            public String correct_title;
            /**
             * example_pics, recommend_courseids and pointcmt_ids are single strings; any list they
             * encode must be split by the caller.
             */
            public String example_pics;
            public String recommend_courseids;
            public String correct_time;
            public String teacher_correct_pic_num;
            /**
             * Both ranktype and score are strings; nothing here parses score or checks it against
             * ranktype.
             */
            public String ranktype;          //评分
            public String score;             //评分
            public String majorcmt_id;
            /**
             * Declared as the concrete ArrayList, so only an ArrayList or a subclass can be
             * assigned; it stays null until set.
             */
            public ArrayList<Pointcmt.Data> pointcmt;

            public String pointcmt_ids;
            /**
             * submit_info and teacher_info share the external UserInfoObject.UserInfoContent type;
             * each is null until assigned.
             */
            public UserInfoObject.UserInfoContent submit_info;

            /**
             * correct_time_format and ctime_format are stored beside correct_time and ctime;
             * nothing here formats one from the other, so both must be filled.
             */
            public String correct_time_format;
            public String refuse_reason;        //拒绝理由
            public String refuse_reasonid;      //拒绝标签
            public String ctime_format;
            public String source_pic_rid;
            public String title;
            /**
             * Null until assigned; because this class has no accessors, every field in it is
             * reached through the public field.
             */
            public UserInfoObject.UserInfoContent teacher_info;//老师信息，预约中也同样有数据


            /**
             * Both are null until assigned; PicObject is an inner class, so each must be created
             * from this CorrectInfoBean, as in info.new PicObject().
             */
            public PicObject correct_pic;      //批改图片信息
            public PicObject source_pic;       //原作图片信息


            /**
             * follow_type is an uninterpreted string with no constants or checks here.
             */
            public String follow_type;          //关注类型

            /**
             * share_url is stored as given; nothing here builds or validates it.
             */
            public String share_url;//分享的url
            /**
             * false is also the default for a boolean field, so an instance starts false whether
             * it is built with new or read back by Java deserialization.
             */
            public boolean isCorrect = false;       //是否是在代点评状态

            /**
             * Null until assigned; its type is declared elsewhere and is stored as given.
             */
            public WorksDetailObject.WorksContent tweet_info;         //记录本次作业信息

            //图片对象
            public class PicObject implements Serializable{
                /**
                 * PicObject is an inner class with only public fields and no accessors. Its rid is
                 * a separate string from CorrectInfoBean's correct_pic_rid and source_pic_rid.
                 */
                public String resource_type;
                public String description;
                /**
                 * Null until assigned; ImageItem is an inner class of PicObject, so it must be
                 * created from a PicObject.
                 */
                public ImageItem img;
                public String rid;

                /**
                 * Inner class of PicObject with four fields of the same Image type plus three
                 * strings. Unlike ImgBean, which has two fields of distinct types, all four fields
                 * here share one type.
                 */
                public class ImageItem  implements Serializable{
                    /**
                     * Each of the four is null until assigned; any one may be present without the
                     * others, so readers must check each one they use.
                     */
                    public Image s;
                    public Image n;
                    public Image l;
                    public Image t;

                    /**
                     * content, resource_id and tid are plain strings with no link checked to the
                     * enclosing PicObject's rid.
                     */
                    public String content;
                    public String resource_id;
                    public String tid;

                    /**
                     * Inner class of ImageItem; creating one needs an ImageItem, as in item.new
                     * Image().
                     */
                    public class Image implements Serializable{
                        /**
                         * h and w are primitive ints defaulting to 0; url defaults to null.
                         */
                        public int h;
                        public int w;
                        public String url;

                    }
                }
            }

        }

        /**
         * Inner class of DataBean holding one string, so an instance must be created from a
         * DataBean, as in entry.new CorrectRewardInfoBean().
         */
        public class CorrectRewardInfoBean implements Serializable {

            /**
             * thumb_url is stored as given; it has no accessor and is read through the public
             * field.
             */
            public String thumb_url;
        }

    }


}
