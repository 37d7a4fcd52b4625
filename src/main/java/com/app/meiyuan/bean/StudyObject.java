/*
 * Holds one study-page payload as plain public fields. A DataBean under data groups a coin task
 * with lists of online lives, recommended lives, lessons, material subjects, published books,
 * lectures and courses, and each element is a nested bean. Nothing is computed here: whatever
 * fills the object sets the fields, and readers walk from data down through the lists. No field
 * has an initializer, so every reference, lists included, is null until set and every int is 0;
 * readers must null-check each level before going deeper.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

public class StudyObject extends BaseObject implements Serializable {

    /**
     * Root of the whole payload; every access to the sections below starts with a null check here.
     */
    public DataBean data;
    /**
     * Each section list is independent, so one may be null or empty while others are filled, and
     * each must be checked on its own.
     */
    public static class DataBean {

        /**
         * Both fields of the coin task are Strings, so the count must be parsed before any
         * arithmetic.
         */
        public Coin cointask;
        public static class Coin implements Serializable
        {
            public String tasktype;
            public String cointcount;
        }
        /**
         * Elements are LiveOnlineBean, where buy_status and hits are ints; compare live_recommend
         * below.
         */
        public List<LiveOnlineBean> live_online;
        /**
         * Elements are LiveRecommendBean, where buy_status and hits are Strings, so code shared by
         * both live lists cannot read these fields the same way.
         */
        public List<LiveRecommendBean> live_recommend;
        public List<LessonBean> lesson;
        public List<Matreialsubject> matreialsubject;
        public List<PublishingbookBean> publishingbook;

        /**
         * Holds ArticleObject.DataBean.ListBean elements, not the LectureBean declared further
         * down, so lecture items are read through that class's fields.
         */
        public List<ArticleObject.DataBean.ListBean> lecture;

        /**
         * Every counter here (hits, cmtcount, supportcount) is a String and needs parsing before
         * sorting or summing; sectionids is a single String, not a list.
         */
        public  static class LessonBean implements Serializable {

            public String lessonid;
            public String maintype;
            public String subtype;
            public String username;
            public String title;
            public String desc;
            public String sectionids;
            public String hits;
            public String status;
            public String ctime;
            public String cmtcount;
            public String supportcount;
            public ImageItem imgs;
            public static class ImageItem implements Serializable {

                public ImageInfo l;
            }
        }


        public List<LessonRemObject.CourseListBean> course;
        /**
         * Unlike LessonBean, the counters and ctime here are ints that default to 0, so an absent
         * count and a real zero look the same.
         */
        public static class Matreialsubject implements Serializable {

            public int subjectid;
            public String title;
            public int ctime;
            public int cmtcount;
            public int supportcount;
            public int hits;
            public int status;
            public String stick_date;
            public String subject_typeid;
            public String rids;
            /**
             * Holds up to three image variants, each shaped as int h, String url and int w; any of
             * them may be null.
             */
            public PicurlBean picurl;
            public String material_desc;
            public static class PicurlBean {

                public TBean t;
                public NBean n;
                public LBean l;

                /**
                 * TBean, NBean and LBean are separate classes with identical fields, so an
                 * instance of one cannot be assigned to a field of another even when the data
                 * matches.
                 */
                public static class TBean {

                    public int h;
                    public String url;
                    public int w;
                }

                public static class NBean {

                    public int h;
                    public String url;
                    public int w;
                }

                public static class LBean {

                    public int h;
                    public String url;
                    public int w;
                }
            }
        }

        /**
         * reserve1 to reserve3, hits and supportcount are declared Object, so they hold whatever
         * runtime type is assigned and must be type-checked before a cast; cmtcount beside them is
         * a String.
         */
        public static class PublishingbookBean implements Serializable {

            public String newsid;
            public String catid;
            public String title;
            public String url;
            public Object reserve1;
            public Object reserve2;
            public Object reserve3;
            public String publishing_name;
            public String buy_url;
            public String bookid;
            /**
             * ImgBeanX has only two variants where PicurlBean has three, and its LBean and NBean
             * are again classes distinct from the ones in PicurlBean.
             */
            public ImgBeanX img;
            public String keywords;
            public String desc;
            public String uid;
            public String listorder;
            public String status;
            public String utime;
            public String ctime;
            public String copyfrom;
            public String username;
            public String thumb;
            public String f_catalog;
            public String f_catalog_id;
            public String s_catalog;
            public String s_catalog_id;
            public Object hits;
            public Object supportcount;
            public String cmtcount;
            /**
             * Held as text, so compare it only after converting (for example with BigDecimal): as
             * Strings, "10" sorts before "9".
             */
            public String price;


            public static class ImgBeanX {

                public LBean l;
                public NBean n;

                public static class LBean {

                    public int h;
                    public String url;
                    public int w;
                }

                public static class NBean {

                    public int h;
                    public String url;
                    public int w;
                }
            }

        }

        /**
         * The int fields buy_status, hits, live_status, follow_type and fav read 0 when unset;
         * advid and videoid are Object here but Strings in LiveRecommendBean.
         */
        public static class LiveOnlineBean implements Serializable {
            public int buy_status;
            public String liveid;
            public String teacheruid;
            public String start_time;
            public String end_time;
            public String status;
            public String ctime;
            public String live_thumb_url;
            public String f_catalog_id;
            public String s_catalog_id;
            public String teacher_desc;
            public String live_display_url;
            public String live_price;
            public String recording_price;
            public String recording_thumb_url;
            public String rtmp_url;
            public String live_push_url;
            public String live_url;
            public String adminuid;

            /**
             * hits_basic is a String while hits is an int, so adding them needs a parse first:
             * "100" parsed to 100, plus hits 5, gives 105.
             */
            public String hits_basic;
            public Object advid;


            public String share_title;
            public String share_desc;
            public String share_img;
            public String live_content;
            public String live_title;


            public int hits;
            public String cmtcount;
            public String supportcount;
            public String username;
            public String live_sign_count;
            public Object videoid;

            public int live_status;

            public UserinfoBean userinfo;
            public int follow_type;
            public int fav;
            public String live_sign_status;
            public String live_sign_url;

            /**
             * ScanusersBean has the same fields as UserinfoBean but is a separate class, so values
             * move between the two only by copying field by field.
             */
            public List<ScanusersBean> scanusers;
            public static class ScanusersBean {
                public String uid;
                public String sname;
                public String avatar;
                public String gender;
                public String genderid;
                public String profession;
                public String professionid;
                public String school;
                public String ukind;
                public String ukind_verify;
                public String featureflag;
                public String role_type;
                public String province;
                public String provinceid;
                public String city;
                public String intro;
            }

            /**
             * A wildcard list: elements can be read only as Object, and nothing but null can be
             * added through this reference.
             */
            public List<?> adv_info;


        }

        /**
         * Used by both live bean types; every field is a String, ids such as genderid and
         * provinceid included.
         */
        public static class UserinfoBean implements Serializable {
            public String uid;
            public String sname;
            public String avatar;
            public String gender;
            public String genderid;
            public String profession;
            public String professionid;
            public String school;
            public String ukind;
            public String ukind_verify;
            public String featureflag;
            public String role_type;
            public String province;
            public String provinceid;
            public String city;
            public String intro;
        }

        /**
         * Mirrors LiveOnlineBean with different types: buy_status, hits, videoid and advid are
         * Strings here, while live_status, fav and follow_type stay ints.
         */
        public static class LiveRecommendBean implements Serializable {

            public String buy_status;

            public int live_status;
            public String liveid;
            public String teacheruid;
            public String start_time;
            public String end_time;
            public String status;
            public String ctime;
            public String live_thumb_url;
            public String f_catalog_id;
            public String s_catalog_id;
            public String teacher_desc;
            public String live_price;
            public String live_display_url;
            public String rtmp_url;
            public String live_push_url;
            public String adminuid;
            public String share_title;
            public String share_desc;
            public String share_img;
            public String live_content;
            public String live_title;
            public String videoid;
            public String advid;
            public String recording_price;
            public String recording_thumb_url;

            public String hits;
            public String live_url;
            public String hits_basic;
            public String cmtcount;
            public String supportcount;
            public String username;
            public String live_sign_status;
            public String live_sign_count;
            public String live_sign_url;


            public int fav;
            public int follow_type;

            public UserinfoBean userinfo;

            /**
             * Uses its own Scanusers class, which has every field of ScanusersBean plus
             * studio_type.
             */
            public List<Scanusers> scanusers;

            /**
             * Only this live bean carries video details; inside it video_size is the one int,
             * while video_length is kept as a String.
             */
            public VideoinfoBean videoinfo;
            public static class VideoinfoBean {
                public String videoid;
                public String m3u8url;
                public String coverpic;
                public String sourceurl;
                public String ctime;
                public String subtype;
                public String video_type;
                public String desc;
                public String video_length;
                public String status;
                public String filename;
                public int video_size;
                public String runid;
                public String maintype;
            }

            public static class Scanusers {

                public String uid;
                public String sname;
                public String avatar;
                public String gender;
                public String genderid;
                public String profession;
                public String professionid;

                public String province;
                public String provinceid;
                public String city;

                public String ukind;
                public String intro;
                public String ukind_verify;
                public String school;
                public String featureflag;
                public String role_type;


                public String studio_type;

            }
        }

        /**
         * img is a list of ImgBean entries; newsid, catid, ctime and utime are ints that read 0
         * when unset, while hits stays a String.
         */
        public static class LectureBean implements Serializable
        {
            public int catid;
            public int ctime;
            public String desc;
            public String hits;
            public List<ImgBean> img;
            public String keywords;
            public int listorder;
            public int newsid;
            public int status;
            public String thumb;
            public String thumbtype;
            public String title;
            public String url;
            public String username;
            public int utime;

            public static class ImgBean implements Serializable {
                public Object description;
                public String img;
                public int resource_type;
                public int rid;
            }
        }
    }

}
