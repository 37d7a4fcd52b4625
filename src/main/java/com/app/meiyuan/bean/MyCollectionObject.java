/*
 * Holds the user's favourites: data wraps an ArrayList of CollectionItemObject entries. Each item
 * names its kind through the int type and fills one of several *_info fields with the matching
 * payload. Payload classes are declared here or reused from other beans such as
 * FollowDrawRecommendObject, QaDataObject, AbilityMaterialObject and ArticleSubjectObject. All
 * classes have public fields only, and none implements Serializable. Nothing checks that type and
 * the filled field agree.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

/**
 * 我的收藏列表
 */
public class MyCollectionObject extends BaseObject {

    public CollectionData data;

    public static class CollectionData {
        public ArrayList<CollectionItemObject> content;
    }

    public static class CollectionItemObject {
        /**
         * fid, uid, tid and ctime are all Strings; ctime must be parsed before it can be compared
         * as a time.
         */
        public String fid;
        public String uid;//用户id
        public String tid;//内容id
        public String ctime;//收藏时间
        public int type;//收藏内容的类型，决定下面哪一个 *_info 有值
        public WorkInfo tweet_info;//作品、批改
        public SubjectInfo material_info;//素材专题
        public LectureInfo lecture_info;//文章
        public LiveInfo live_info;//直播
        public CourseInfo course_info;//课程
        /**
         * groupbuy sits beside course_info on the item, not inside CourseInfo.
         */
        public GroupBugObject groupbuy;//课程团购
        public FollowDrawRecommendObject.DataBean lesson_info;//跟着画
        public ArticileInfo activity_article_info;//活动文章
        public QaDataObject.DataBean activity_qa_info;//问答
        public AbilityMaterialObject.MaterialItem capacity_material_info;//弱点强化
        public ArticleSubjectObject.DataBean.SubjectInfoBean lecture_subject_info;//文章专题
    }

    public static class WorkInfo {
        public String content;
        public int type;//3、4 批改
        public String correctid;
        public ImageItem imgs;
        public CorrectInfo correct;
    }

    public static class CorrectInfo {
        public String score;
        public MyCorrectionObject.PicObject source_pic;
        public MyCorrectionObject.PicObject correct_pic;
    }

    public static class SubjectInfo {
        public String subjectid;
        public String title;
        public ImageItem picurl;
    }

    public static class LectureInfo {
        public String newsid;
        public String title;
        public String thumbtype;
        /**
         * LectureInfo lists its pictures under img, while ArticileInfo uses imgs. Both hold
         * ImgInfo entries with a single img String.
         */
        public ArrayList<ImgInfo> img;
    }

    public static class ArticileInfo {
        public String newsid;
        public String title;
        public String url;
        public ArrayList<ImgInfo> imgs;
    }

    public static class ImgInfo {
        public String img;
    }

    public static class LiveInfo {
        public String liveid;
        public String live_title;
        public String live_thumb_url;
        public String live_url;
        public int live_status;//1 预告 2 直播中 3 回放
        public String live_price;
        public String recording_price;
        public String buy_status;
    }

    public static class CourseInfo {
        public String courseid;
        public String title;
        public String thumb_url;
        public String hits;
        public String video_legth;//秒
        public String is_free;
        public String buy_status;
    }
}
