/*
 * Holds the reply for one course's detail page: an errno value reached through inherited state,
 * plus a DataEntity payload reached through getData. DataEntity carries the course's own fields
 * and links to nested records: a user profile (UserinfoEntity), a list of sections
 * (SectioinEntity) that each hold videos (VideosEntity) with their file data (VideoInfoEntity), a
 * trial video (ShixueInfo), a group-buy offer (GroupBugObject) and a contact record (ContactInfo).
 * Every method here only reads or writes one field; none computes, validates or converts anything,
 * and no call order is needed. Ids repeated between parent and child records are stored
 * separately, so nothing keeps them in step. Only the section branch implements Serializable;
 * DataEntity and its other nested types cannot go through Java serialization.
 */
package com.app.meiyuan.bean;

import com.app.meiyuan.mvp.pojo.UserInfoData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The only field declared here is data. The errno used by the two accessors below is not declared
 * in this class, so it comes from BaseObject or a class above it.
 */
public class LessonDetailObject extends BaseObject {
    /**
     * Has no initializer, so getData returns null until setData runs or the object is filled some
     * other way; callers must check before going deeper.
     */
    private DataEntity data;

    /**
     * Reads and writes go straight to the inherited field, with no range check on the value.
     */
    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    /**
     * Returns the stored reference, not a copy, so changes made through the returned DataEntity
     * are seen by every other holder of this object.
     */
    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }


    /**
     * Static nested, so an instance needs no LessonDetailObject and keeps no link back to one. It
     * mixes private fields that have accessors with public fields that have none. The public ones
     * (video_count, the three course prices, the bounty fees, buy_type, buy_status, is_vip,
     * vip_buytitle and cointask) are read and written directly. It does not implement
     * Serializable.
     */
    public static class DataEntity {

        /**
         * Ids, counts, prices and times here are mostly Strings. Numeric use means parsing at the
         * call site, where Integer.parseInt throws NumberFormatException on null, on empty text or
         * on anything other than digits.
         */
        private String courseid;
        private String title;
        private String desc;
        private String f_catalog_id;
        private String s_catalog_id;
        private String f_catalog;
        private String s_catalog;
        private String teacheruid;
        private String teacher_desc;
        /**
         * Kept apart from hits. No method here adds or compares the two, so any combined figure is
         * worked out by the caller.
         */
        private String hits_basic;
        private String hits;
        private String status;
        /**
         * Its accessor pair keeps this spelling (getVideo_legth/setVideo_legth), which differs
         * from the video_length field in ShixueInfo and VideoInfoEntity. A search for one spelling
         * will not find the other.
         */
        private String video_legth;
        /**
         * The four share_ fields are independent Strings with no fallback between them. A null
         * share_img, for instance, stays null; nothing substitutes thumb_url.
         */
        private String share_url;
        private String share_desc;
        private String share_title;
        private String share_img;
        /**
         * supportcount, fav_count and cmtcount are Strings, while video_count and fav are ints, so
         * code that counts things has to handle the two groups differently.
         */
        private String supportcount;
        private String fav_count;
        private String cmtcount;
        /**
         * Public and without accessors, unlike most of its neighbours. As an int field with no
         * initializer it reads 0 when nothing assigns it.
         */
        public int video_count;//总章数
        /**
         * An int, unlike fav_count, so a test such as fav == 1 needs no parsing. Its range is not
         * checked here.
         */
        private int fav;
        private String ctime;
        private String thumb_url;
        private String content;
        /**
         * Private with accessors, while course_price, course_price_ios and course_sale_price below
         * are public. All four prices are stored side by side, and none is derived from another.
         */
        private String video_price;
        private String gameid;
        public String course_price;
        public String course_price_ios;
        public String course_sale_price;
        /**
         * Stored apart from learn_video. Nothing checks that this id matches
         * learn_video.getVideoid(), and either may be null while the other is set.
         */
        private String learn_videoid;
        private ShixueInfo learn_video;
        /**
         * Null until assigned. Code that reads group-buy data must check it first, since calling
         * any GroupBugObject getter on a null reference throws NullPointerException.
         */
        private GroupBugObject groupbuy;

        public String course_bounty_fee;//	悬赏课程价格（拆分后的 不是整数部分）
        public String course_bounty_fee_ios;//悬赏课程价格IOS（拆分后的 不是整数部分）
        /**
         * Being a String, it is best compared as "1".equals(buy_type). That form returns false for
         * null, while buy_type.equals("1") would throw and == would compare references rather than
         * text.
         */
        public String buy_type;//课程的购买方式。0 普通购买。 1 表明是悬赏购买 (悬赏购买显示 悬赏课程价格（ios）)
        /**
         * Holds its own value, apart from the buyStatus and buy_status fields of VideosEntity.
         * Updating it does not update any video entry, and the reverse is also true.
         */
        public String buy_status;//水果赠送课程 字段 列：0-未购买 1-已购买
        /**
         * An int, while the neighbouring buy flags are Strings. An unset value reads 0.
         */
        public int is_vip;//	职业说明课是否vip
        public String vip_buytitle;//vip文案
        /**
         * Its type is nested in StudyObject, so this field's shape follows that class. Like the
         * other object fields, it starts null.
         */
        public StudyObject.DataBean.Coin cointask;//免费获得


        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFav_count() {
            return fav_count;
        }

        public void setFav_count(String fav_count) {
            this.fav_count = fav_count;
        }

        /**
         * Returns the list itself, typed as ArrayList. Callers can add or remove users and the
         * change stays in this entity; the result is null until the list is set.
         */
        public ArrayList<UserInfoData> getFav_users() {
            return fav_users;
        }

        /**
         * Takes an ArrayList rather than any List and keeps the caller's instance. Later changes
         * to that list therefore show up here as well.
         */
        public void setFav_users(ArrayList<UserInfoData> fav_users) {
            this.fav_users = fav_users;
        }

        public String getVideo_price() {
            return video_price;
        }

        public void setVideo_price(String video_price) {
            this.video_price = video_price;
        }

        public GroupBugObject getGroupbuy() {
            return groupbuy;
        }

        public void setGroupbuy(GroupBugObject groupbuy) {
            this.groupbuy = groupbuy;
        }

        public String getLearn_videoid() {
            return learn_videoid;
        }

        public void setLearn_videoid(String learn_videoid) {
            this.learn_videoid = learn_videoid;
        }

        public ShixueInfo getLearn_video() {
            return learn_video;
        }

        public void setLearn_video(ShixueInfo learn_video) {
            this.learn_video = learn_video;
        }

        public String getGameid() {
            return gameid;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }

        /**
         * Reads customer_service, which is declared further down beside ContactInfo. Java lets a
         * method use an instance field declared later in the class body.
         */
        public ContactInfo getCustomer_service() {
            return customer_service;
        }

        public void setCustomer_service(ContactInfo customer_service) {
            this.customer_service = customer_service;
        }

        /**
         * Two id-and-name pairs: qq with qq_name, and qq_qun with qq_qun_name. The class neither
         * joins nor formats them, and it is not Serializable.
         */
        public static class ContactInfo {
            private String qq;
            private String qq_name;
            private String qq_qun;
            private String qq_qun_name;

            public String getQq() {
                return qq;
            }

            public void setQq(String qq) {
                this.qq = qq;
            }

            public String getQq_name() {
                return qq_name;
            }

            public void setQq_name(String qq_name) {
                this.qq_name = qq_name;
            }

            public String getQq_qun() {
                return qq_qun;
            }

            public void setQq_qun(String qq_qun) {
                this.qq_qun = qq_qun;
            }

            public String getQq_qun_name() {
                return qq_qun_name;
            }

            public void setQq_qun_name(String qq_qun_name) {
                this.qq_qun_name = qq_qun_name;
            }
        }

        /**
         * Declared after its type and null until assigned, so callers of getCustomer_service must
         * check for null before calling getQq or the others.
         */
        private ContactInfo customer_service;// 客服QQ

        /**
         * Terms of a group-buy offer. The fees, start_time, ctime, status and is_join are Strings,
         * the person counts are ints, and end_time and current_time are longs. Nothing checks that
         * courseid here matches the enclosing DataEntity's courseid, and the class is not
         * Serializable.
         */
        public static class GroupBugObject {
            private String groupbuyid;
            private String title;
            private String courseid;
            private String course_group_fee_ios;
            private String course_group_fee;
            /**
             * These three counts, together with person_count_show below, are four separate ints.
             * No method relates them or keeps one within another, and any that are never assigned
             * read 0.
             */
            private int person_count_init;
            private int person_count_total;
            private int person_count_final;
            /**
             * start_time is a String but end_time is a long, so comparing the two needs parsing
             * first. end_time and current_time can be subtracted directly, e.g. 1000 - 400 = 600,
             * but the difference only means something if both use the same unit, which this class
             * does not check.
             */
            private String start_time;
            private long end_time;
            private String ctime;
            private String status;
            private int person_count_show;
            /**
             * A String flag, so test it with equals on a literal rather than with ==.
             */
            private String is_join;
            private long current_time;

            public long getCurrent_time() {
                return current_time;
            }

            public void setCurrent_time(long current_time) {
                this.current_time = current_time;
            }

            public String getGroupbuyid() {
                return groupbuyid;
            }

            public void setGroupbuyid(String groupbuyid) {
                this.groupbuyid = groupbuyid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCourseid() {
                return courseid;
            }

            public void setCourseid(String courseid) {
                this.courseid = courseid;
            }

            public String getCourse_group_fee_ios() {
                return course_group_fee_ios;
            }

            public void setCourse_group_fee_ios(String course_group_fee_ios) {
                this.course_group_fee_ios = course_group_fee_ios;
            }

            public String getCourse_group_fee() {
                return course_group_fee;
            }

            public void setCourse_group_fee(String course_group_fee) {
                this.course_group_fee = course_group_fee;
            }

            public int getPerson_count_init() {
                return person_count_init;
            }

            public void setPerson_count_init(int person_count_init) {
                this.person_count_init = person_count_init;
            }

            public int getPerson_count_total() {
                return person_count_total;
            }

            public void setPerson_count_total(int person_count_total) {
                this.person_count_total = person_count_total;
            }

            public int getPerson_count_final() {
                return person_count_final;
            }

            public void setPerson_count_final(int person_count_final) {
                this.person_count_final = person_count_final;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public long getEnd_time() {
                return end_time;
            }

            public void setEnd_time(long end_time) {
                this.end_time = end_time;
            }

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

            public int getPerson_count_show() {
                return person_count_show;
            }

            public void setPerson_count_show(int person_count_show) {
                this.person_count_show = person_count_show;
            }

            public String getIs_join() {
                return is_join;
            }

            public void setIs_join(String is_join) {
                this.is_join = is_join;
            }
        }

        /**
         * Has the same fourteen fields as VideoInfoEntity below, but it is a separate type with no
         * shared parent and is not Serializable. Turning one into the other means copying each
         * field by hand.
         */
        public static class ShixueInfo {
            private String videoid;
            private String filename;
            private String runid;
            /**
             * A String, so any duration arithmetic needs parsing first. Note that the spelling
             * differs from DataEntity's video_legth.
             */
            private String video_length;
            private String coverpic;
            private String sourceurl;
            private String desc;
            private String ctime;
            private String status;
            /**
             * m3u8url and sourceurl are separate Strings with no fallback. A caller choosing
             * between them must pick one and check it for null.
             */
            private String m3u8url;
            private String subtype;
            private String maintype;
            private String video_type;
            private String video_size;

            public String getSubtype() {
                return subtype;
            }

            public void setSubtype(String subtype) {
                this.subtype = subtype;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getM3u8url() {
                return m3u8url;
            }

            public void setM3u8url(String m3u8url) {
                this.m3u8url = m3u8url;
            }

            public String getVideo_type() {
                return video_type;
            }

            public void setVideo_type(String video_type) {
                this.video_type = video_type;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getMaintype() {
                return maintype;
            }

            public void setMaintype(String maintype) {
                this.maintype = maintype;
            }

            public String getVideo_length() {
                return video_length;
            }

            public void setVideo_length(String video_length) {
                this.video_length = video_length;
            }

            public String getVideoid() {
                return videoid;
            }

            public void setVideoid(String videoid) {
                this.videoid = videoid;
            }

            public String getVideo_size() {
                return video_size;
            }

            public void setVideo_size(String video_size) {
                this.video_size = video_size;
            }

            public String getFilename() {
                return filename;
            }

            public void setFilename(String filename) {
                this.filename = filename;
            }

            public String getRunid() {
                return runid;
            }

            public void setRunid(String runid) {
                this.runid = runid;
            }

            public String getCoverpic() {
                return coverpic;
            }

            public void setCoverpic(String coverpic) {
                this.coverpic = coverpic;
            }

            public String getSourceurl() {
                return sourceurl;
            }

            public void setSourceurl(String sourceurl) {
                this.sourceurl = sourceurl;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }
        }

        /**
         * The accessors from here down return or store the field exactly as given. None trims,
         * defaults or checks the value.
         */
        public String getTeacher_desc() {
            return teacher_desc;
        }

        public void setTeacher_desc(String teacher_desc) {
            this.teacher_desc = teacher_desc;
        }

        /**
         * Returns the int as stored; no mapping to a boolean is done here.
         */
        public int getFav() {
            return fav;
        }

        public void setFav(int fav) {
            this.fav = fav;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getCmtcount() {
            return cmtcount;
        }

        public void setCmtcount(String cmtcount) {
            this.cmtcount = cmtcount;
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

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * The same kind of id is also held by GroupBugObject and by each SectioinEntity. Those
         * copies are stored separately and do not change when setCourseid runs.
         */
        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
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

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public void setThumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
        }

        public String getF_catalog() {
            return f_catalog;
        }

        public void setF_catalog(String f_catalog) {
            this.f_catalog = f_catalog;
        }

        public String getSupportcount() {
            return supportcount;
        }

        public void setSupportcount(String supportcount) {
            this.supportcount = supportcount;
        }

        public String getS_catalog() {
            return s_catalog;
        }

        public void setS_catalog(String s_catalog) {
            this.s_catalog = s_catalog;
        }

        public String getVideo_legth() {
            return video_legth;
        }

        public void setVideo_legth(String video_legth) {
            this.video_legth = video_legth;
        }

        /**
         * Returns the profile record declared below, or null until it is set.
         */
        public UserinfoEntity getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(UserinfoEntity userinfo) {
            this.userinfo = userinfo;
        }

        /**
         * Returns the stored List, not a copy. setSectioin accepts any List implementation, while
         * fav_users is pinned to ArrayList.
         */
        public List<SectioinEntity> getSectioin() {
            return sectioin;
        }

        public void setSectioin(List<SectioinEntity> sectioin) {
            this.sectioin = sectioin;
        }

        /**
         * These three fields are declared after the accessors that use them; a field's position in
         * the class body does not affect those methods. None has an initializer, so all three
         * start null.
         */
        private UserinfoEntity userinfo;
        private List<SectioinEntity> sectioin;
        private ArrayList<UserInfoData> fav_users;


        /**
         * A user profile attached to the course. Every field is a String, including the ids,
         * genderid and the two counts, and the class is not Serializable.
         */
        public static class UserinfoEntity {
            private String role_type;//课程老师或者助教老师 辅导老师
            private String school;
            private String featureflag;
            private String professionid;
            private String avatar;
            private String sname;
            private String uid;
            /**
             * provinceid and province are two independent Strings, as are genderid and gender.
             * Setting one of a pair leaves the other as it was.
             */
            private String provinceid;
            private String city;
            private String intro;
            private String ukind_verify;
            /**
             * ukind and ukind_verify are stored as two separate Strings; nothing here derives one
             * from the other.
             */
            private String ukind;
            private String province;
            private String gender;
            private String genderid;
            private String profession;
            /**
             * Both counts are Strings, so showing or comparing them as numbers needs parsing,
             * which fails on null or on text that is not digits.
             */
            private String course_num;
            private String follower_num;

            public String getCourse_num() {
                return course_num;
            }

            public void setCourse_num(String course_num) {
                this.course_num = course_num;
            }

            public String getFollower_num() {
                return follower_num;
            }

            public void setFollower_num(String follower_num) {
                this.follower_num = follower_num;
            }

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
         * One section and its videos. It implements Serializable, and every field type it holds
         * (String, int, ArrayList of VideosEntity) is serializable too, so a section can be
         * written out whole, down through VideoInfoEntity, with Java serialization.
         */
        public static class SectioinEntity implements Serializable {
            private String title;
            private String sectionid;
            /**
             * A String, so sorting sections by it as text puts "10" before "2"; numeric order
             * needs parsing.
             */
            private String section_num;
            /**
             * A separate copy of the course id, not tied to the enclosing DataEntity's courseid.
             */
            private String courseid;
            private String ctime;
            private String status;
            /**
             * Null until set, not an empty list, so any loop over getVideos() must check for null
             * first.
             */
            private ArrayList<VideosEntity> videos;
            public int i = 0;

            public String getSectionid() {
                return sectionid;
            }

            public void setSectionid(String sectionid) {
                this.sectionid = sectionid;
            }

            public String getSection_num() {
                return section_num;
            }

            public void setSection_num(String section_num) {
                this.section_num = section_num;
            }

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

            /**
             * Returns the stored ArrayList itself; edits made through it change this section.
             */
            public ArrayList<VideosEntity> getVideos() {
                return videos;
            }

            public void setVideos(ArrayList<VideosEntity> videos) {
                this.videos = videos;
            }

            /**
             * One entry in a section. Besides the recorded-video fields, it carries the lesson
             * fields commented below and public booleans that have no accessor pair. Because none
             * of those booleans is transient, they are serialized along with the rest.
             */
            public static class VideosEntity implements Serializable {
                private String lessonid;//直播课id
                private String iconLessonUrl;//直播课icon,有图标则是直播课
                private String lessontitle;//直播间标题
                private String teacherName;//直播老师name
                private String teachericon;//直播老师图标
                /**
                 * Three purchase fields sit side by side: buyType and buyStatus as Strings, and
                 * buy_status as an int. They are independent, so code must read the one it means,
                 * and changing one leaves the others untouched.
                 */
                private String buyType;
                private String buyStatus;
                private String teacherUid;
                private int buy_status;//用于换课  0:没有购买。1:已购买 2正在直播中

                private String editTitle;
                private String coursevideoid;

                public boolean isShow = false;//是否显示标签
                /**
                 * Two distinct booleans with close names. Setting showLine does not touch
                 * isShowline, and both start false.
                 */
                public boolean showLine = false;
                public boolean isShowline = false;

                public String getTeacherUid() {
                    return teacherUid;
                }

                public void setTeacherUid(String teacherUid) {
                    this.teacherUid = teacherUid;
                }

                public String getLessonid() {
                    return lessonid;
                }

                public void setLessonid(String lessonid) {
                    this.lessonid = lessonid;
                }

                public String getIconLessonUrl() {
                    return iconLessonUrl;
                }

                public void setIconLessonUrl(String iconLessonUrl) {
                    this.iconLessonUrl = iconLessonUrl;
                }

                public String getLessontitle() {
                    return lessontitle;
                }

                public void setLessontitle(String lessontitle) {
                    this.lessontitle = lessontitle;
                }

                public String getTeacherName() {
                    return teacherName;
                }

                public void setTeacherName(String teacherName) {
                    this.teacherName = teacherName;
                }

                public String getTeachericon() {
                    return teachericon;
                }

                public void setTeachericon(String teachericon) {
                    this.teachericon = teachericon;
                }

                public String getBuyType() {
                    return buyType;
                }

                public void setBuyType(String buyType) {
                    this.buyType = buyType;
                }

                public String getBuyStatus() {
                    return buyStatus;
                }

                public void setBuyStatus(String buyStatus) {
                    this.buyStatus = buyStatus;
                }

                /**
                 * Returns the int form. For the String form, use getBuyStatus; the two are not
                 * kept in step.
                 */
                public int getBuy_status() {
                    return buy_status;
                }

                public void setBuy_status(int buy_status) {
                    this.buy_status = buy_status;
                }

                public String getEditTitle() {
                    return editTitle;
                }

                public void setEditTitle(String editTitle) {
                    this.editTitle = editTitle;
                }

                public String getCoursevideoid() {
                    return coursevideoid;
                }

                public void setCoursevideoid(String coursevideoid) {
                    this.coursevideoid = coursevideoid;
                }

                /**
                 * title and sectionid repeat kinds of values that the parent SectioinEntity also
                 * stores. Each copy is kept separately, and nothing checks that sectionid matches
                 * the parent's.
                 */
                private String title;
                private String sectionid;
                /**
                 * A String, so text order differs from numeric order here too: "10" sorts before
                 * "9".
                 */
                private String section_video_num;
                private String videoid;
                /**
                 * Both prices are Strings, and neither is derived from the other. Summing or
                 * comparing them means parsing first, and a null or empty value makes the usual
                 * parse methods throw.
                 */
                private String price;
                private String sale_price;
                private String ctime;
                private String status;

                /**
                 * Has no initializer, so it starts false like the other public flags. It is
                 * serialized with the entity.
                 */
                public boolean isSelect;
                /**
                 * Null until set. Callers reaching the playable addresses through getVideo_info()
                 * must check it first.
                 */
                private VideoInfoEntity video_info;


                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getSectionid() {
                    return sectionid;
                }

                public void setSectionid(String sectionid) {
                    this.sectionid = sectionid;
                }

                public String getSection_video_num() {
                    return section_video_num;
                }

                public void setSection_video_num(String section_video_num) {
                    this.section_video_num = section_video_num;
                }

                public String getVideoid() {
                    return videoid;
                }

                public void setVideoid(String videoid) {
                    this.videoid = videoid;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getSale_price() {
                    return sale_price;
                }

                public void setSale_price(String sale_price) {
                    this.sale_price = sale_price;
                }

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

                public VideoInfoEntity getVideo_info() {
                    return video_info;
                }

                public void setVideo_info(VideoInfoEntity video_info) {
                    this.video_info = video_info;
                }

                /**
                 * Holds the same fields as ShixueInfo, but implements Serializable, which lets a
                 * serialized section include each video's file data.
                 */
                public static class VideoInfoEntity implements Serializable {
                    private String videoid;
                    private String runid;
                    private String filename;
                    private String coverpic;
                    private String sourceurl;
                    private String desc;
                    private String ctime;
                    private String status;
                    /**
                     * Stored next to sourceurl with no fallback between them; either may be null
                     * independently.
                     */
                    private String m3u8url;
                    private String video_length;
                    private String subtype;
                    private String maintype;
                    private String video_type;
                    private String video_size;

                    public String getVideo_size() {
                        return video_size;
                    }

                    public void setVideo_size(String video_size) {
                        this.video_size = video_size;
                    }

                    /**
                     * Returns the stored String untouched, with no URL check and no fallback to
                     * sourceurl.
                     */
                    public String getM3u8url() {
                        return m3u8url;
                    }

                    public void setM3u8url(String m3u8url) {
                        this.m3u8url = m3u8url;
                    }

                    public String getFilename() {
                        return filename;
                    }

                    public void setFilename(String filename) {
                        this.filename = filename;
                    }

                    public String getStatus() {
                        return status;
                    }

                    public void setStatus(String status) {
                        this.status = status;
                    }

                    public String getSubtype() {
                        return subtype;
                    }

                    public void setSubtype(String subtype) {
                        this.subtype = subtype;
                    }

                    public String getRunid() {
                        return runid;
                    }

                    public void setRunid(String runid) {
                        this.runid = runid;
                    }

                    /**
                     * A String, like its counterpart in ShixueInfo. Any duration arithmetic means
                     * parsing first.
                     */
                    public String getVideo_length() {
                        return video_length;
                    }

                    public void setVideo_length(String video_length) {
                        this.video_length = video_length;
                    }

                    public String getVideoid() {
                        return videoid;
                    }

                    public void setVideoid(String videoid) {
                        this.videoid = videoid;
                    }

                    public String getMaintype() {
                        return maintype;
                    }

                    public void setMaintype(String maintype) {
                        this.maintype = maintype;
                    }

                    public String getCtime() {
                        return ctime;
                    }

                    public void setCtime(String ctime) {
                        this.ctime = ctime;
                    }

                    public String getVideo_type() {
                        return video_type;
                    }

                    public void setVideo_type(String video_type) {
                        this.video_type = video_type;
                    }

                    public String getCoverpic() {
                        return coverpic;
                    }

                    public void setCoverpic(String coverpic) {
                        this.coverpic = coverpic;
                    }

                    public String getSourceurl() {
                        return sourceurl;
                    }

                    public void setSourceurl(String sourceurl) {
                        this.sourceurl = sourceurl;
                    }

                    /**
                     * desc here belongs to the video file and is separate from the desc fields of
                     * DataEntity and ShixueInfo; setting one does not change the others.
                     */
                    public String getDesc() {
                        return desc;
                    }

                    public void setDesc(String desc) {
                        this.desc = desc;
                    }
                }
            }
        }

    }
}
