/*
 * Holds a list of live entries as nested plain beans: the outer object carries an int errno and a
 * List of DataBean, and each DataBean holds its own flat values plus one UserinfoBean, one
 * VideoinfoBean and a List of ScanusersBean. Every member is read and written only through a
 * getter and setter pair that returns or stores the field as is, with no checks, copies or derived
 * values. Whatever fills the bean therefore decides what it holds. Most values are Strings, even
 * those named as counts, prices or times; only errno, live_status and fav are ints. Each of the
 * five classes here implements Serializable.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so a new object has errno 0 and data null until the setters run;
 * getData() on a fresh object gives null, not an empty list.
 */
public class LiveListObject extends BaseObject implements Serializable {

    /**
     * An int, so an unset value and a stored 0 read the same through getErrno(); a check on it
     * cannot tell a missing value from 0.
     */
    private int errno;

    /**
     * Only DataBean entries fit here; for the object to serialize, the List implementation stored
     * must itself be serializable, since the declared type List does not require it.
     */
    private List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    /**
     * Returns the field's own list, not a copy: adding, removing or sorting through the result
     * changes this object's data. The result is null if setData was never called or was given
     * null.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the reference as given, with no copy or null check, so later changes the caller makes
     * to that list show up here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One live entry. Each setter writes only its own field, so values that appear in two places,
     * such as videoid or ctime here and in videoinfo, are never kept in step.
     */
    public static class DataBean implements Serializable {

        /**
         * Status-like values here are Strings, so compare them with equals; == compares references
         * and can be false for equal text.
         */
        private String buy_status;

        private String live_url;

        private String live_sign_status;

        /**
         * Stored as text, not a number. To compute with it a caller must parse it, and an unset
         * field is null, so parsing throws; for example, Double.parseDouble(null) throws
         * NullPointerException.
         */
        private String live_price;

        private String live_display_url;

        /**
         * Kept as an unparsed String; this class does no date or time handling. Comparing end_time
         * with start_time as text only orders correctly for equal-width values:
         * "10".compareTo("9") is negative although 10 is greater than 9.
         */
        private String end_time;

        /**
         * Separate from VideoinfoBean's own status field; setting one leaves the other untouched.
         */
        private String status;

        private String username;

        private String f_catalog_id;

        /**
         * An identifier held as a String, so matching entries needs string equality; "7" and "07"
         * are different keys even though they parse to the same number.
         */
        private String liveid;

        /**
         * One of several URL-named Strings here, alongside live_url, live_display_url,
         * live_thumb_url, live_sign_url and recording_thumb_url; the class checks none of them for
         * format or null.
         */
        private String live_push_url;

        private String recording_price;

        /**
         * Has no link to videoinfo's videoid; the bean never copies one into the other, so the two
         * may differ, or one may be null while the other is set.
         */
        private String videoid;

        private String start_time;

        /**
         * Distinct from VideoinfoBean's ctime; both are Strings and neither is parsed here.
         */
        private String ctime;

        /**
         * Count-named but a String, so a local bump means parse, add and store: "12" becomes "13"
         * via Integer.parseInt, then adding 1, then String.valueOf. A null or non-numeric value
         * makes the parse throw NumberFormatException.
         */
        private String supportcount;

        private String teacher_desc;

        private String cmtcount;

        private String share_desc;

        private String live_thumb_url;

        private String share_title;

        private String live_title;

        private String share_img;

        private String teacheruid;

        private String adminuid;


        private String live_sign_count;


        /**
         * hits and hits_basic are two unrelated fields here; nothing in this class adds, compares
         * or derives one from the other.
         */
        private String hits;

        private String live_content;


        private String s_catalog_id;


        private String hits_basic;


        private String recording_thumb_url;

        /**
         * An int, unlike most of its neighbours, so an entry that never had it set reads 0; any
         * branch on this value treats a missing value exactly like 0.
         */
        private int live_status;


        /**
         * Null until setUserinfo runs, so chained calls such as getUserinfo().getSname() need a
         * null check first.
         */
        private UserinfoBean userinfo;


        /**
         * Null until setVideoinfo runs. When present it has its own fields named videoid, status
         * and ctime, which are not tied to this DataBean's fields of the same names.
         */
        private VideoinfoBean videoinfo;

        private String live_sign_url;

        /**
         * An int with default 0; unlike the String fields it can be compared directly, with no
         * parsing.
         */
        private int fav;

        /**
         * Each element is a separate ScanusersBean and the list accepts repeats; nothing here
         * removes a second entry with the same uid.
         */
        private List<ScanusersBean> scanusers;

        public String getBuy_status() {
            return buy_status;
        }

        public void setBuy_status(String buy_status) {
            this.buy_status = buy_status;
        }

        public String getLive_url() {
            return live_url;
        }

        public void setLive_url(String live_url) {
            this.live_url = live_url;
        }

        public String getLive_sign_status() {
            return live_sign_status;
        }

        public void setLive_sign_status(String live_sign_status) {
            this.live_sign_status = live_sign_status;
        }

        public String getLive_price() {
            return live_price;
        }

        public void setLive_price(String live_price) {
            this.live_price = live_price;
        }

        public String getLive_display_url() {
            return live_display_url;
        }

        public void setLive_display_url(String live_display_url) {
            this.live_display_url = live_display_url;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getF_catalog_id() {
            return f_catalog_id;
        }

        public void setF_catalog_id(String f_catalog_id) {
            this.f_catalog_id = f_catalog_id;
        }

        public String getLiveid() {
            return liveid;
        }

        public void setLiveid(String liveid) {
            this.liveid = liveid;
        }

        public String getLive_push_url() {
            return live_push_url;
        }

        public void setLive_push_url(String live_push_url) {
            this.live_push_url = live_push_url;
        }

        public String getRecording_price() {
            return recording_price;
        }

        public void setRecording_price(String recording_price) {
            this.recording_price = recording_price;
        }

        public String getVideoid() {
            return videoid;
        }

        public void setVideoid(String videoid) {
            this.videoid = videoid;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getSupportcount() {
            return supportcount;
        }

        public void setSupportcount(String supportcount) {
            this.supportcount = supportcount;
        }

        public String getTeacher_desc() {
            return teacher_desc;
        }

        public void setTeacher_desc(String teacher_desc) {
            this.teacher_desc = teacher_desc;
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

        public String getLive_thumb_url() {
            return live_thumb_url;
        }

        public void setLive_thumb_url(String live_thumb_url) {
            this.live_thumb_url = live_thumb_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getLive_title() {
            return live_title;
        }

        public void setLive_title(String live_title) {
            this.live_title = live_title;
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

        public String getAdminuid() {
            return adminuid;
        }

        public void setAdminuid(String adminuid) {
            this.adminuid = adminuid;
        }

        public String getLive_sign_count() {
            return live_sign_count;
        }

        public void setLive_sign_count(String live_sign_count) {
            this.live_sign_count = live_sign_count;
        }

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public String getLive_content() {
            return live_content;
        }

        public void setLive_content(String live_content) {
            this.live_content = live_content;
        }

        public String getS_catalog_id() {
            return s_catalog_id;
        }

        public void setS_catalog_id(String s_catalog_id) {
            this.s_catalog_id = s_catalog_id;
        }

        public String getHits_basic() {
            return hits_basic;
        }

        public void setHits_basic(String hits_basic) {
            this.hits_basic = hits_basic;
        }

        public String getRecording_thumb_url() {
            return recording_thumb_url;
        }

        public void setRecording_thumb_url(String recording_thumb_url) {
            this.recording_thumb_url = recording_thumb_url;
        }

        public int getLive_status() {
            return live_status;
        }

        public void setLive_status(int live_status) {
            this.live_status = live_status;
        }

        /**
         * Returns the nested object itself, so calling its setters edits this entry's userinfo in
         * place.
         */
        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(UserinfoBean userinfo) {
            this.userinfo = userinfo;
        }

        /**
         * Same sharing as getUserinfo: the returned VideoinfoBean is the one stored here, not a
         * copy, and it may be null.
         */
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
         * Returns the stored list or null; it is not copied, so changes made through it alter this
         * entry.
         */
        public List<ScanusersBean> getScanusers() {
            return scanusers;
        }

        /**
         * Stores the given list reference; for this DataBean to serialize, that List
         * implementation must be serializable as well.
         */
        public void setScanusers(List<ScanusersBean> scanusers) {
            this.scanusers = scanusers;
        }

        /**
         * Serializable, like DataBean, so a DataBean whose videoinfo is set can be serialized.
         */
        public static class VideoinfoBean implements Serializable {

            /**
             * All thirteen fields of VideoinfoBean are Strings, so an unset one reads null, and
             * none is parsed or checked here.
             */
            private String m3u8url;
            private String filename;
            private String status;
            private String subtype;
            private String runid;
            /**
             * Length kept as text with no unit fixed by this class; turning it into a number needs
             * parsing, which fails on null.
             */
            private String video_length;
            private String videoid;
            private String maintype;
            private String ctime;
            private String video_type;
            private String coverpic;
            private String sourceurl;
            private String desc;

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

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }

        /**
         * Serializable, so a DataBean holding a userinfo can be serialized.
         */
        public static class UserinfoBean implements Serializable {

            /**
             * UserinfoBean and ScanusersBean declare the same sixteen String fields in the same
             * order, yet they are unrelated types. A value of one cannot be used as the other
             * without copying each field.
             */
            private String uid;
            private String professionid;
            private String province;
            private String provinceid;
            private String city;
            private String school;
            /**
             * gender and genderid are stored separately; each setter changes only its own field,
             * so the pair can disagree.
             */
            private String gender;
            private String role_type;
            private String profession;
            private String sname;
            private String avatar;
            private String featureflag;
            private String intro;
            /**
             * A String here, while MessageObject.MSGContent keeps ukind and ukind_verify as ints,
             * so moving values between the two needs parsing.
             */
            private String ukind;
            private String ukind_verify;
            private String genderid;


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
         * Serializable too, so a non-empty scanusers list does not stop DataBean from being
         * serialized.
         */
        public static class ScanusersBean implements Serializable {

            /**
             * Mirrors UserinfoBean field for field. A change to the field set of one does not
             * carry over to the other, so both must be edited together to stay alike.
             */
            private String uid;
            private String professionid;
            private String province;
            private String provinceid;
            private String city;
            private String school;
            private String gender;
            private String role_type;
            private String profession;
            private String sname;
            private String avatar;
            private String featureflag;
            private String intro;
            private String ukind;
            private String ukind_verify;
            private String genderid;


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
    }

}
