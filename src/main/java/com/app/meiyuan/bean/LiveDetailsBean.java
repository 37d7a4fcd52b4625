/*
 * Holds the details of one live session as plain mutable fields: the outer object wraps a single
 * DataBean, which owns nested holders for a user profile (UserinfoBean), a recorded video
 * (VideoinfoBean) and a contact block (ContactInfo), plus an ad list and a coin task typed by
 * other classes. Nothing here computes or validates; each setter stores its argument as given and
 * each getter hands back the stored reference. The tree is filled by whoever builds it and read
 * back the same way. Unset object fields stay null and unset int fields stay 0, so readers must
 * handle both.
 */
package com.app.meiyuan.bean;

import java.util.List;

/**
 * Top-level wrapper extending BaseObject whose own content is the single data field, so callers
 * reach every session detail through getData() and must null-check the result, since only setData
 * assigns it.
 */
public class LiveDetailsBean extends BaseObject{

    private DataBean data;

    /**
     * Returns the same DataBean instance that was stored, so edits made through it are seen by
     * every other holder of this wrapper.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole payload in one step; null is accepted and makes getData() return null
     * again.
     */
    public void setData(DataBean data) {
        this.data = data;
    }
    /**
     * Four independent string slots in pairs that share a prefix (qq with qq_name, qq_qun with
     * qq_qun_name); nothing keeps a pair consistent, so one half can be set while the other stays
     * null. In this file it is referenced only by DataBean's customer_service field.
     */
    public static class ContactInfo{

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
     * Session payload where most values, even ones that read as counts, prices or times (hits,
     * cmtcount, live_price, start_time), are Strings, so any arithmetic or comparison needs
     * parsing by the caller, who must also handle null and non-numeric text. Being a static nested
     * class, it can be built without an enclosing LiveDetailsBean and attached later with setData.
     * It does not override equals or hashCode, so two instances with identical fields are still
     * unequal.
     */
    public static class DataBean {
        /**
         * Element type is HeadAdList.Content, declared outside this file; the list is null until
         * setAdv_info is called.
         */
        private List<HeadAdList.Content> adv_info;

        /**
         * Public field with no accessor, unlike its siblings, so code reads and writes it
         * directly; it stays null unless assigned.
         */
        public StudyObject.DataBean.Coin cointask;

        private String liveid;

        private UserinfoBean userinfo;
        private String f_catalog_id;
        private String s_catalog_id;
        private String videoid;
        private String username;
        private String live_title;
        private String live_content;
        private String status;
        private String hits;
        private String rtmp_url;
        private String live_url;
        private String live_price;
        private String recording_price;
        private String recording_thumb_url;
        private String start_time;
        private String end_time;
        private String cmtcount;
        /**
         * Primitive, so an unset value reads as 0 and cannot be told apart from an explicit 0.
         */
        private int fav;
        private String playtype;
        private VideoinfoBean videoinfo;
        private String hits_basic;
        private String live_push_url;
        private String live_display_url;
        private String live_sign_count;
        /**
         * Separate from the String status field above and of a different type; nothing here links
         * the two, so updating one leaves the other as it was.
         */
        private int live_status;
        private String live_sign_status;
        private String live_sign_url;
        private String live_thumb_url;
        private String supportcount;
        private String adminuid;
        private String share_title;
        private String share_desc;
        private String ctime;
        private String follow_type;
        private String buy_status;
        private String teacher_desc;
        public String getSupportcount() {
            return supportcount;
        }

        public void setSupportcount(String supportcount) {
            this.supportcount = supportcount;
        }
        /**
         * Wildcard list type: the setter accepts a list of any element type, while the getter lets
         * callers read elements only as Object, so each element must be cast to whatever type was
         * stored. The field is declared below these accessors, which Java allows.
         */
        public List<?> getScanusers() {
            return scanusers;
        }

        public void setScanusers(List<?> scanusers) {
            this.scanusers = scanusers;
        }

        private List<?> scanusers;

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this bean.
         */
        public List<HeadAdList.Content> getAdv_info() {
            return adv_info;
        }

        public void setAdv_info(List<HeadAdList.Content> adv_info) {
            this.adv_info = adv_info;
        }
        /**
         * Recording metadata where video_length is text but video_size is an int defaulting to 0;
         * m3u8url and sourceurl are independent slots and either may be null, so a caller choosing
         * between them must check each.
         */
        public static class VideoinfoBean {

            private String video_length;
            private int video_size;
            private String m3u8url;
            public String getVideo_length() {
                return video_length;
            }

            public void setVideo_length(String video_length) {
                this.video_length = video_length;
            }

            public int getVideo_size() {
                return video_size;
            }

            public void setVideo_size(int video_size) {
                this.video_size = video_size;
            }

            public String getM3u8url() {
                return m3u8url;
            }

            public void setM3u8url(String m3u8url) {
                this.m3u8url = m3u8url;
            }


            private String sourceurl;

            public String getSourceurl() {
                return sourceurl;
            }

            public void setSourceurl(String sourceurl) {
                this.sourceurl = sourceurl;
            }
        }
        /**
         * Profile attached to the session through DataBean.userinfo. Several facts appear twice,
         * once as an id and once as text (genderid and gender, professionid and profession,
         * provinceid and province); each setter updates only its own field, so changing one half
         * leaves the other stale unless both are set.
         */
        public static class UserinfoBean {
            private String uid;
            private String sname;
            private String ukind;
            private String avatar;
            private String genderid;
            private String professionid;
            private String provinceid;
            private String gender;
            private String school;
            private String profession;
            private String city;
            private String province;

            private String role_type;
            private String intro;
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


        public String getLiveid() {
            // Returned as text; comparing ids from two beans needs equals, because == matches only
            // when both hold the same String instance.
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

        public String getS_catalog_id() {
            return s_catalog_id;
        }

        public void setS_catalog_id(String s_catalog_id) {
            this.s_catalog_id = s_catalog_id;
        }

        public String getVideoid() {
            return videoid;
        }

        public void setVideoid(String videoid) {
            this.videoid = videoid;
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

        public String getLive_content() {
            return live_content;
        }

        public void setLive_content(String live_content) {
            this.live_content = live_content;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public String getRtmp_url() {
            return rtmp_url;
        }

        public void setRtmp_url(String rtmp_url) {
            this.rtmp_url = rtmp_url;
        }

        public String getLive_url() {
            return live_url;
        }

        public void setLive_url(String live_url) {
            this.live_url = live_url;
        }

        /**
         * Price is kept as text; a stored "9.90", for example, must be parsed before any sum (new
         * BigDecimal("9.90") keeps both decimals exactly), and parsing null or an empty string
         * throws.
         */
        public String getLive_price() {
            return live_price;
        }

        public void setLive_price(String live_price) {
            this.live_price = live_price;
        }

        public String getRecording_price() {
            return recording_price;
        }

        public void setRecording_price(String recording_price) {
            this.recording_price = recording_price;
        }

        public String getRecording_thumb_url() {
            return recording_thumb_url;
        }

        public void setRecording_thumb_url(String recording_thumb_url) {
            this.recording_thumb_url = recording_thumb_url;
        }

        /**
         * Kept as an unparsed String with no format fixed by this bean, so comparing start_time
         * and end_time as text orders them correctly only when both use the same fixed-width
         * layout.
         */
        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        /**
         * Count held as a String, so incrementing it after a new comment means parse, add, then
         * store the text back, e.g. "12" becomes "13".
         */
        public String getCmtcount() {
            return cmtcount;
        }

        public void setCmtcount(String cmtcount) {
            this.cmtcount = cmtcount;
        }

        /**
         * Returns 0 both for an explicit 0 and for a bean where fav was never set.
         */
        public int getFav() {
            return fav;
        }

        public void setFav(int fav) {
            this.fav = fav;
        }

        /**
         * May return null when no profile was stored, so a chain such as getUserinfo().getAvatar()
         * needs a null check first.
         */
        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(UserinfoBean userinfo) {
            this.userinfo = userinfo;
        }

        /**
         * May return null when no video block was stored; check it before reading sizes or URLs.
         */
        public VideoinfoBean getVideoinfo() {
            return videoinfo;
        }

        public void setVideoinfo(VideoinfoBean videoinfo) {
            this.videoinfo = videoinfo;
        }

        public String getPlaytype() {
            return playtype;
        }

        /**
         * The parameter is named type but assigns playtype; the string is stored as given, with no
         * restriction to any set of values.
         */
        public void setPlaytype(String type) {
            this.playtype = type;
        }

        public String getHits_basic() {
            return hits_basic;
        }

        public void setHits_basic(String hits_basic) {
            this.hits_basic = hits_basic;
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
         * Count held as text alongside live_sign_status and live_sign_url; the three are set
         * independently and nothing keeps them in step.
         */
        public String getLive_sign_count() {
            return live_sign_count;
        }

        public void setLive_sign_count(String live_sign_count) {
            this.live_sign_count = live_sign_count;
        }



        public String getLive_sign_status() {
            return live_sign_status;
        }

        public void setLive_sign_status(String live_sign_status) {
            this.live_sign_status = live_sign_status;
        }




        public String getLive_sign_url() {
            return live_sign_url;
        }

        public void setLive_sign_url(String live_sign_url) {
            this.live_sign_url = live_sign_url;
        }
        public String getLive_thumb_url() {
            return live_thumb_url;
        }

        public void setLive_thumb_url(String live_thumb_url) {
            this.live_thumb_url = live_thumb_url;
        }



        public String getAdminuid() {
            return adminuid;
        }

        public void setAdminuid(String adminuid) {
            this.adminuid = adminuid;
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

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        /**
         * Like fav, returns 0 both when set to 0 and when never set.
         */
        public int getLive_status() {
            return live_status;
        }

        public void setLive_status(int live_status) {
            this.live_status = live_status;
        }


        public String getFollow_type() {
            return follow_type;
        }

        public void setFollow_type(String follow_type) {
            this.follow_type = follow_type;
        }

        public String getBuy_status() {
            return buy_status;
        }

        public void setBuy_status(String buy_status) {
            this.buy_status = buy_status;
        }

        public String getTeacher_desc() {
            return teacher_desc;
        }

        public void setTeacher_desc(String teacher_desc) {
            this.teacher_desc = teacher_desc;
        }
        /**
         * Declared next to its accessors rather than with the other fields; member order has no
         * effect on behaviour.
         */
        private ContactInfo customer_service;
        public ContactInfo getCustomer_service() {
            return customer_service;
        }

        public void setCustomer_service(ContactInfo customer_service) {
            this.customer_service = customer_service;
        }
        /**
         * Independent of userinfo.uid and adminuid; nothing here ties these ids together, so
         * matching them is up to the caller.
         */
        private String teacheruid;
        private String share_img;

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

        /**
         * Record of mostly String fields in which channelid and listorder are typed Object, so
         * they hold whatever value was assigned (a String, a boxed number or null) and callers
         * must test the runtime type with instanceof before casting. The five param slots are
         * plain strings with no meaning fixed by this class.
         */
        public static class AdvInfoBean {
            private String advid;
            private Object channelid;
            private String typeid;
            private String topimage1;
            private String topimage2;
            private String param1;
            private String param2;
            private String param3;
            private String param4;
            private String param5;
            private Object listorder;
            private String desc;
            private String status;
            private String title;
            private String hits;
            private String clickcount;
            private String advuid;
            private String ctime;

            public String getAdvid() {
                return advid;
            }

            public void setAdvid(String advid) {
                this.advid = advid;
            }

            /**
             * Returns the raw Object; a value set as Integer 3 comes back as an Integer, and
             * casting it to String would throw ClassCastException.
             */
            public Object getChannelid() {
                return channelid;
            }

            public void setChannelid(Object channelid) {
                this.channelid = channelid;
            }

            public String getTypeid() {
                return typeid;
            }

            public void setTypeid(String typeid) {
                this.typeid = typeid;
            }

            public String getTopimage1() {
                return topimage1;
            }

            public void setTopimage1(String topimage1) {
                this.topimage1 = topimage1;
            }

            public String getTopimage2() {
                return topimage2;
            }

            public void setTopimage2(String topimage2) {
                this.topimage2 = topimage2;
            }

            public String getParam1() {
                return param1;
            }

            public void setParam1(String param1) {
                this.param1 = param1;
            }

            public String getParam2() {
                return param2;
            }

            public void setParam2(String param2) {
                this.param2 = param2;
            }

            public String getParam3() {
                return param3;
            }

            public void setParam3(String param3) {
                this.param3 = param3;
            }

            public String getParam4() {
                return param4;
            }

            public void setParam4(String param4) {
                this.param4 = param4;
            }

            public String getParam5() {
                return param5;
            }

            public void setParam5(String param5) {
                this.param5 = param5;
            }

            /**
             * Sorting entries by this value needs a type check first, since Object offers no
             * compareTo: a String "2" must be parsed and an Integer 2 unboxed before the two can
             * be compared.
             */
            public Object getListorder() {
                return listorder;
            }

            public void setListorder(Object listorder) {
                this.listorder = listorder;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * hits and clickcount are separate String counters; neither setter touches the other.
             */
            public String getHits() {
                return hits;
            }

            public void setHits(String hits) {
                this.hits = hits;
            }

            public String getClickcount() {
                return clickcount;
            }

            public void setClickcount(String clickcount) {
                this.clickcount = clickcount;
            }

            public String getAdvuid() {
                return advuid;
            }

            public void setAdvuid(String advuid) {
                this.advuid = advuid;
            }

            /**
             * Returned exactly as stored, with no parsing, so any date handling and its failure on
             * malformed text belong to the caller.
             */
            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }
        }

    }
}
