/*
 * Maps the follow feed: data is a flat list of feed items. Each item is tagged with subjecttype
 * and carries a userinfo plus one info object per kind of subject. The info classes are
 * Serializable and reuse beans from other responses (UserInfoObject, CorrectObject,
 * FollowDrawRecommendObject, LessonRemObject) rather than copying their fields.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 动态列表：关注的人发布的点评、作品、素材、文章、跟画、直播和课程
 */
public class DynamicListObject extends BaseObject {

    public ArrayList<DyDynamicItemObject> data;

    public static class DyDynamicItemObject implements Serializable {
        public String feedid;
        /**
         * 1 点评，2 作品，3 素材，4 文章，5 跟画，6 直播，7 课程；"10" 是客户端插入的推荐好友项
         */
        public String subjecttype;
        public String title;    //动态描述，如"发布了作品"
        public String ctime;
        /**
         * Which info fields are filled varies by item, so null-check the one chosen by subjecttype
         * before reading it.
         */
        public UserInfoObject.UserInfoContent userinfo;
        public CorrectObject correct_info;
        public TweetInfo tweet_info;
        public MaterialInfo material_info;
        public LectureInfo lecture_info;
        public FollowDrawRecommendObject.DataBean lesson_info;
        public LiveInfo live_info;
        public LessonRemObject.CourseListBean course_info;
    }

    public static class TweetInfo implements Serializable {
        public String tid;
        public String uid;
        public String hits;
        public String content;
        /**
         * Image list of the post; ImageItem is shared with material_info's picurl.
         */
        public ArrayList<ImageItem> imgs_list;
    }

    public static class MaterialInfo implements Serializable {
        public String subjectid;
        public String title;
        public String hits;
        public ImageItem picurl;
    }

    public static class LectureInfo implements Serializable {
        public String newsid;
        public String title;
        public String hits;
        public String thumbtype;    //1 大图，2 小图，3 三图
        public String content_type; //2 视频，3 音频
        /**
         * Wrapped image URLs, one per element, read as img.get(i).img.
         */
        public ArrayList<LectureImg> img;
    }

    public static class LectureImg implements Serializable {
        public String img;
    }

    public static class LiveInfo implements Serializable {
        public String liveid;
        public String live_title;
        public String live_url;
        /**
         * The only int status in this file; the prices and buy_status below stay Strings.
         */
        public int live_status;     //1 预告，2 直播中，3 回放
        public String hits;
        public String live_price;
        public String recording_price;
        public String buy_status;
        public String live_thumb_url;
        public String recording_thumb_url;
    }
}
