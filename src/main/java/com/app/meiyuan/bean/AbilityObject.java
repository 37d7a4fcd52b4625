/*
 * Maps the response for one graded homework submission: errno and a DataBean holding the
 * submitter, the teacher, the voice comments, the source, corrected and example pictures, the
 * ability models and the teacher corrections. Unlike most beans in this package it does not extend
 * BaseObject, so errno is its own field and defaults to 0 rather than -1; code that treats -1 as
 * "unset" will not work for this type. Only the nested CorrectObject is Serializable. Picture size
 * variants are separate nested classes even where their shapes match.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的评分
 */
public class AbilityObject {

    public int errno;
    public DataBean data;

    /**
     * Several records appear twice: once as an id string (majorcmt_id, source_pic_rid,
     * correct_pic_rid, example_pics) and once as a nested object (majorcmt, source_pic,
     * correct_pic, example_pic). Nothing here links the two forms, so editing one leaves the other
     * unchanged.
     */
    public static class DataBean {

        public SubmitInfoBean submit_info;
        public TeacherInfoBean teacher_info;
        public MajorcmtBean majorcmt;
        public String majorcmt_id;
        public String pointcmt_ids;
        public String tid;
        public String s_catalog_id;
        public String f_catalog_id;
        public String markdetail;
        public String ctime;
        public String source_pic_rid;
        /**
         * score, status and rewardnum are Strings here, while the nested CorrectObject holds
         * status and rewardnum as ints, so copying between the two needs a parse.
         */
        public String score;
        public String status;
        public String submituid;
        public String teacheruid;
        public String rewardnum;
        public String correct_pic_rid;
        public String title;
        public String refuse_reasonid;
        public String content;
        /**
         * fav and follow_type are ints that default to 0; CorrectObject keeps follow_type as a
         * String instead.
         */
        public int fav;
        public int follow_type;
        /**
         * Both correct_time and ctime also come in a *_format form, so display code can use the
         * formatted text without parsing the raw value.
         */
        public String correct_time_format;
        public String ctime_format;
        public String share_url;
        public String correct_title;
        public String correct_time;
        public String correctid;
        public SourcePicBean source_pic;
        public CorrectPicBean correct_pic;
        public String example_pics;
        /**
         * pointcmt uses the package-level Pointcmt type, not the PointcmtBean declared below, so
         * the two shapes are not interchangeable.
         */
        public List<Pointcmt> pointcmt;
        public List<ExamplePicBean> example_pic;

        /**
         * 画画能力模型数据模型
         */
        public List<AbilityModelObject.ModelContent> capacitymodels;
        /**
         * 老师对作业的评分
         */
        public List<CorrectObject> correct_list;

        /**
         * Describes one recorded comment with its position. duration is a String here, while
         * CommentResourceObject holds it as an int.
         */
        public static class PointcmtBean {
            public String talkid;
            public String url;
            public String duration;
            public LocationBean location;
            public String mp3url;

            /**
             * The position and the overall width and height are all Strings, so code that places
             * the point on an image must parse them and handle null.
             */
            public static class LocationBean {
                public String tagx;
                public String tagy;
                public String totalw;
                public String totalh;
            }
        }

        public static class SubmitInfoBean {
            public String uid;
            public String sname;
            public String avatar;
            public String genderid;
            public String gender;
            public String intro;
            public String provinceid;
            public String province;
            public String professionid;
            public String profession;
            public String featureflag;
            public String role_type;
            public String studio_type;
            public String ukind;
            public String ukind_verify;
            public String school;
            public String city;
        }

        public static class TeacherInfoBean {
            public String uid;
            public String sname;
            public String avatar;
            public String genderid;
            public String gender;
            public String intro;
            public boolean province;
            public String provinceid;
            public String city;
            public String professionid;
            public Object profession;
            public String featureflag;
            public String role_type;
            public String studio_type;
            public String ukind;
            public String ukind_verify;
            public String school;
            /**
             * Teacher-only counters and switches such as gaincoin, correctnum, queuenum and the
             * is* flags are all Strings, so numeric or boolean use requires parsing.
             */
            public String gaincoin;
            public String correctnum;
            public String status;
            public String isactivity;
            public String isdesign;
            public String ispublic;
            public String isdrawing;
            public String issketch;
            public String iscolor;
            public String queuenum;
        }

        public static class MajorcmtBean {
            public String talkid;
            public String url;
            public String duration;
            public Object location;
            public String mp3url;
        }

        /**
         * Each picture carries an id, a description, a resource type and an ImgBean of size
         * variants.
         */
        public static class SourcePicBean {
            public String rid;
            public String description;
            public ImgBean img;
            public String resource_type;

            /**
             * The variants n, l and s share the same url, h and w layout but are distinct classes,
             * so one cannot be assigned to another without copying fields. h and w stay 0 when
             * unset.
             */
            public static class ImgBean {
                public NBean n;
                public LBean l;
                public SBean s;

                public static class NBean {
                    public String url;
                    public int h;
                    public int w;
                }

                public static class LBean {
                    public String url;
                    public int h;
                    public int w;
                }
                public static class SBean {
                    public String url;
                    public int h;
                    public int w;
                }
            }
        }

        public static class CorrectPicBean {
            public String rid;
            public String description;
            public ImgBeanX img;
            public String resource_type;

            /**
             * Holds the same three variants as SourcePicBean.ImgBean under different class names,
             * declared in s, n, l order. These types cannot be used where ImgBean's types are
             * expected.
             */
            public static class ImgBeanX {
                public SBeanX s;
                public NBeanX n;
                public LBeanX l;

                public static class SBeanX {
                    public String url;
                    public int h;
                    public int w;
                }

                public static class NBeanX {
                    public String url;
                    public int h;
                    public int w;
                }

                public static class LBeanX {
                    public String url;
                    public int h;
                    public int w;
                }
            }
        }

        public static class ExamplePicBean {
            public String rid;
            public String description;
            public ImgBeanXX img;
            public String resource_type;

            /**
             * Example pictures carry only the n and t variants, with no l or s, so code that reads
             * l or s from source pictures cannot be reused here unchanged.
             */
            public static class ImgBeanXX {
                public NBeanXX n;
                public TBean t;

                public static class NBeanXX {
                    public String url;
                    public int h;
                    public int w;
                }

                public static class TBean {
                    public String url;
                    public int h;
                    public int w;
                }
            }
        }

        /**
         * Inside DataBean this nested class shadows the package-level CorrectObject, so
         * correct_list holds this type. By contrast, AbilityModelObject's unqualified
         * CorrectObject refers to the package-level one. For pictures, comments, users and the
         * linked work it reuses beans from other classes.
         */
        public static class CorrectObject implements Serializable {
            public String content;
            public String correct_fee;
            public MyCorrectionObject.PicObject correct_pic;
            public String correct_pic_rid;
            public String correct_time;
            public String correct_time_format;
            public String correct_title;
            public String correctid;
            public String ctime;
            public String ctime_format;
            public ArrayList<MyCorrectionObject.PicObject> example_pic;
            public String example_pics;
            public int fav;
            /**
             * Here follow_type is a String while status and rewardnum are ints, which is the
             * reverse of DataBean's typing for all three.
             */
            public String follow_type;
            public String grade_status;
            public Pointcmt.Data majorcmt;
            public String majorcmt_id;
            public ArrayList<Pointcmt.Data> pointcmt;
            public String pointcmt_ids;
            public String ranktype;
            public String refuse_reason;
            public String refuse_reasonid;
            public int rewardnum;
            public String score;
            public String share_url;
            public MyCorrectionObject.PicObject source_pic;
            public String source_pic_rid;
            public int status;
            public UserInfoObject.UserInfoContent submit_info;
            public String submituid;
            public UserInfoObject.UserInfoContent teacher_info;
            public String teacheruid;
            public String tid;
            public String title;
            public WorksDetailObject.WorksContent tweet_info;
            /**
             * isCorrect starts false for each new instance, and nothing in this class sets it.
             */
            public boolean isCorrect = false;
        }

    }


}
