/*
 * Maps one favorite entry. Besides the ids and time, it has one typed field per kind of favorited
 * content, and type indicates which one applies, so the others are left unset by the payload.
 * isSelected is extra state that defaults to false.
 */
package com.app.meiyuan.mvp.pojo;

import com.app.meiyuan.bean.AbilityMaterialObject;
import com.app.meiyuan.bean.ArticleSubjectObject;
import com.app.meiyuan.bean.FollowDrawRecommendObject;
import com.app.meiyuan.bean.MyCollectionObject;
import com.app.meiyuan.bean.QaDataObject;

public class ItemCollectionInfoData {

    public String fid;
    public String uid;//用户id
    public String tid; //txt_id/lecture_id/course_id...内容id
    public String ctime; //value_id收藏内容的创建时间
    public int type;//收藏内容的类型【6作文、5语法、3F课程 15作品7直播 ...】
    public MyCollectionObject.WorkInfo tweet_info;//作品收藏
    public MyCollectionObject.SubjectInfo material_info;//素材收藏
    public MyCollectionObject.LectureInfo lecture_info;//文章收藏
    public MyCollectionObject.LiveInfo live_info;//直播收藏
    public MyCollectionObject.CourseInfo course_info;//课程收藏
    /**
     * Uses a different bean from course_info even though both are marked as course favorites, so
     * code reading a course favorite has to check both.
     */
    public FollowDrawRecommendObject.DataBean lesson_info;//课程收藏
    public MyCollectionObject.ArticileInfo activity_article_info;//活动文章
    public QaDataObject.DataBean activity_qa_info;//QA问答
    public AbilityMaterialObject.MaterialItem capacity_material_info;//能力培养
    public ArticleSubjectObject.DataBean.SubjectInfoBean lecture_subject_info;//文档
    public boolean isSelected;

}
