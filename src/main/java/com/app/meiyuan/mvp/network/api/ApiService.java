/*
 * Declares the app's server endpoints as a Retrofit interface. Each abstract method maps to one
 * path and returns an RxJava Observable that yields the response body parsed into the named bean
 * or pojo. Form POSTs send their @Field values as a url-encoded body, and GETs put @Query values
 * on the URL. The correction-upload methods send multipart bodies built from RequestBody parts the
 * caller makes. Every parameter is a String, so callers convert ids, counts and flags themselves.
 * Paths with a leading slash resolve from the host root, and the rest resolve relative to the base
 * URL's path.
 */
package com.app.meiyuan.mvp.network.api;

import com.app.meiyuan.bean.AnswersDetailObject;
import com.app.meiyuan.bean.AppointmentTimeObject;
import com.app.meiyuan.bean.ArticleTypeObject;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.bean.CityObject;
import com.app.meiyuan.bean.ConfigObject;
import com.app.meiyuan.bean.CorrectCardBean;
import com.app.meiyuan.bean.CorrectScoreCategory;
import com.app.meiyuan.bean.CountScoreObject;
import com.app.meiyuan.bean.CouponInfo;
import com.app.meiyuan.bean.FindMaterialInfo;
import com.app.meiyuan.bean.FollowDrawFtypeObject;
import com.app.meiyuan.bean.HeadAdList;
import com.app.meiyuan.bean.LessonDetailAboutVideoBean;
import com.app.meiyuan.bean.LessonDetailObject;
import com.app.meiyuan.bean.LessonRemObject;
import com.app.meiyuan.bean.LessonTypeObject;
import com.app.meiyuan.bean.LiveDetailsBean;
import com.app.meiyuan.bean.LivingTypeObject;
import com.app.meiyuan.bean.MoreCrunchiesObject;
import com.app.meiyuan.bean.OrderObject;
import com.app.meiyuan.bean.Pointcmt;
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.bean.QaDataObject;
import com.app.meiyuan.bean.RegionObject;
import com.app.meiyuan.bean.SchoolObject;
import com.app.meiyuan.bean.SendCorrectObjict;
import com.app.meiyuan.bean.StudyObject;
import com.app.meiyuan.bean.TricksTypeObject;
import com.app.meiyuan.bean.UploadPicObject;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.mvp.pojo.AddCoinEntity;
import com.app.meiyuan.mvp.pojo.BaseCallPojo;
import com.app.meiyuan.mvp.pojo.BuyVipPojo;
import com.app.meiyuan.mvp.pojo.CollectionActionResultEntity;
import com.app.meiyuan.mvp.pojo.CollectionDetailEntity;
import com.app.meiyuan.mvp.pojo.CorrectNumInfoEntity;
import com.app.meiyuan.mvp.pojo.CorrectRemainNumEntity;
import com.app.meiyuan.mvp.pojo.CurriculumQuestionEntity;
import com.app.meiyuan.mvp.pojo.CurriculumStudentEntity;
import com.app.meiyuan.mvp.pojo.CurriculumTeacherEntity;
import com.app.meiyuan.mvp.pojo.EvaluateTagEntity;
import com.app.meiyuan.mvp.pojo.GiftShareInfoEntity;
import com.app.meiyuan.mvp.pojo.IncomeCallEntity;
import com.app.meiyuan.mvp.pojo.IncomeGiftEntity;
import com.app.meiyuan.mvp.pojo.LessonShareGiftEntity;
import com.app.meiyuan.mvp.pojo.MainPagerCollectionEntity;
import com.app.meiyuan.mvp.pojo.MeCoinEntity;
import com.app.meiyuan.mvp.pojo.MeCollectionListEntity;
import com.app.meiyuan.mvp.pojo.TutoringTeacherAdEntity;
import com.app.meiyuan.mvp.pojo.TutoringTeacherDetailEntity;
import com.app.meiyuan.mvp.pojo.TutoringTeacherListObject;
import com.app.meiyuan.mvp.pojo.TutoringTeacherPinglunEntity;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit generates the implementation, and no method keeps state. Each HTTP call runs only when
 * its Observable is subscribed, once per subscription. A null String argument is left out of the
 * form or query rather than sent. getUserCityData and getUserRegionData post the same two fields
 * to the same region_info path and differ only in the type the response is parsed into. In the
 * multipart methods the part name carries a quoted filename fragment, so the part's
 * Content-Disposition header includes a filename; duration and location are plain parts.
 */
public interface ApiService {

    /**
     * 用户登录
     *
     * @param umobile 用户手机
     * @param password 用户密码
     */
    @FormUrlEncoded
    @POST("user/normal_login")
    Observable<UserInfoObject> login(@Field("umobile") String umobile, @Field("password") String password);

    /** 提交订单 */
    @FormUrlEncoded
    @POST("v3/order/create")
    Observable<OrderObject> createOrder(@Field("subjecttype") String subjecttype,
                                        @Field("subjectid") String subjectid,
                                        @Field("teacheruid") String teacheruid,
                                        @Field("courseid") String courseid,
                                        @Field("recommend_from") String recommendFrom);

    /** 获取用户信息 */
    @FormUrlEncoded
    @POST("/v2_3_7/user/get_info")
    Observable<UserInfoObject> createUserInfo(@Field("uid") String uid);

    /** 选择用户职业 */
    @FormUrlEncoded
    @POST("/v3_0_2/home/set_homeprofession")
    Observable<UserInfoObject> setUserProfession(@Field("professionid") String professionid,
                                                 @Field("uid") String uid,
                                                 @Field("provinceid") String provinceid);

    /**
     * 获取用户城市数据
     *
     * @param provinceid 省id
     * @param city_id 市id
     * @return 结果
     */
    @FormUrlEncoded
    @POST("/v3_2_3/user/region_info")
    Observable<CityObject> getUserCityData(@Field("provinceid") String provinceid,
                                           @Field("city_id") String city_id);

    /** 获取用户区域数据 */
    @FormUrlEncoded
    @POST("/v3_2_3/user/region_info")
    Observable<RegionObject> getUserRegionData(@Field("provinceid") String provinceid,
                                               @Field("city_id") String city_id);

    /** 获取用户学校数据 */
    @FormUrlEncoded
    @POST("/v3_2_3/user/user_school_info")
    Observable<SchoolObject> getUserSchoolData(@Field("provinceid") String provinceid,
                                               @Field("city_id") String city_id,
                                               @Field("area_id") String area_id,
                                               @Field("professionid") String professionid);

    /** 首页 - 数据 */
    @FormUrlEncoded
    @POST("/v3_0_2/home/index")
    Observable<StudyObject> getHomeData(@Field("professionid") String professionid);

    /** 首页 - 弹窗广告 */
    @FormUrlEncoded
    @POST("/v3_2_1/home/pop_adv?")
    Observable<HeadAdList> getHomeAdData(@Field("provinceid") String provinceid,
                                         @Field("professionid") String professionid);

    /** 首页 - 头条分类 */
    @GET("v3_0_2/lecture/get_catalog")
    Observable<ArticleTypeObject> getArticleType();

    /** 首页 - 实况风向标栏目 */
    @GET("v3_0_4/live/get_live_category")
    Observable<LivingTypeObject> getLiveType();

    /** 首页 - 实况风向标详情 */
    @FormUrlEncoded
    @POST("/v3/live/get_info")
    Observable<LiveDetailsBean> getLiveData(@Field("liveid") String liveid);

    /** 跟我画 - 栏目*/
    @GET("v3_0_4/lesson/get_main_type")
    Observable<FollowDrawFtypeObject> getFollowDrawType();

    /** 绝招部汇分类*/
    @POST("/v3_2_1/videosubject/catalog")
    Observable<TricksTypeObject> getTricksType();

    /** 公开课 - 栏目 */
    @GET("v3/course/catalog")
    Observable<LessonTypeObject> getLessonType();

    /** 公开课 - 推荐列表 */
    @GET("/v3/course/recommend")
    Observable<LessonRemObject> getLessonRemList();

    /** 公开课 - 列表 */
    @FormUrlEncoded
    @POST("/v3/course/list")
    Observable<PublicLessonListObject> getHomeBookData(@Field("f_catalog_id") String f_catalog_id,
                                                       @Field("rn") String rn,
                                                       @Field("s_catalog_id") String s_catalog_id);

    /** 课程详情 - 获取课程数据 */
    @FormUrlEncoded
    @POST("v3/course/get_info")
    Observable<LessonDetailObject> getLessonData(@Field("courseid") String courseid,
                                                 @Field("notbrowse") String notbrowse);

    /** 课程详情 - 以下为课程详情获取相关视频 */
    @FormUrlEncoded
    @POST("v3_0_4/course/related")
    Observable<LessonDetailAboutVideoBean> getLessonAboutData(@Field("courseid") String courseid,
                                                              @Field("f_catalog_id") String f_catalog_id,
                                                              @Field("s_catalog_id") String s_catalog_id,
                                                              @Field("teacherid") String teacherid,
                                                              @Field("rn") String rn);
    /** 资料中心 */
    @GET("v1_3/material/maintypelist")
    Observable<FindMaterialInfo> getMaterialInfo();

    /** 跟我批改 - 用户投稿 */
    @Multipart
    @POST("/v1_2/correct/upload_pic")
    Observable<UploadPicObject> uploadPicForCorrect(@Part("img_file\"; filename=\"文件名.jpg") RequestBody body);

    /** 跟我批改 - 添加主点评 */
    @Multipart
    @POST("/v1_2/correct/upload_talk")
    Observable<Pointcmt> uploadMainVoiceForCorrect(@Part("talk_file\"; filename=\"voice.amr") RequestBody body,
                                                   @Part("duration") RequestBody duration);
    /** 跟我批改 - 添加分点评 */
    @Multipart
    @POST("/v1_2/correct/upload_talk")
    Observable<Pointcmt> uploadItemVoiceForCorrect(@Part("talk_file\"; filename=\"voice.amr") RequestBody talkFile,
                                                   @Part("duration") RequestBody duration,
                                                   @Part("location") RequestBody location);

    /** 跟我批改 - 获取评分二级列表 */
    @FormUrlEncoded
    @POST("v2_2_0/capacity/itemlist")
    Observable<CorrectScoreCategory> getGradeItems(@Field("maintypeid") String maintypeid, @Field("subtypeid") String subtypeid);

    /** 跟我批改 - 提交批改 */
    @FormUrlEncoded
    @POST("v1_2/correct/finish")
    Observable<SendCorrectObjict> submit(@Field("correctid") String correctid,
                                         @Field("majorcmt_id") String majorcmt_id,
                                         @Field("pointcmt_ids") String pointcmt_ids,
                                         @Field("is_thread") String is_thread,
                                         @Field("correct_pic_rid") String correct_pic_rid,
                                         @Field("score") String score,
                                         @Field("scorenum") String scorenum,
                                         @Field("example_pics") String example_pics,
                                         @Field("recommend_courseids") String recommend_courseids);

    /** 跟我批改 - 统计分点总分数 */
    @FormUrlEncoded
    @POST("v2_3_2/correct/score")
    Observable<CountScoreObject> calculateOverallScore(@Field("correctid") String correctid,
                                                       @Field("score") String score);

    /** 检查登录token */
    @GET("v3_1_1/token/check")
    Observable<BaseObject> checkLoginToken();

    /** 获取目前金币 */
    @GET("/v3_2_6/coin/coin_list")
    Observable<MeCoinEntity> getMeCoin();

    /** 添加金币任务 */
    @GET("/v3_2_6/coin/add_coin")
    Observable<AddCoinEntity> postAddCoin(@Query("orderid")String orderid);
    /** 页面广告数据 */
    @FormUrlEncoded
    @POST("/v3_0_2/adv/get")
    Observable<HeadAdList> getAdData(@Field("pos_type") String pos_type,
                                     @Field("f_catalog_id") String f_catalog_id,
                                     @Field("s_catalog_id") String s_catalog_id,
                                     @Field("t_catalog_id") String t_catalog_id,
                                     @Field("province") String province);

    /** 问答社区详情（详情问答）详情页面数据 */
    @GET("/v2_3_5/activity/qa")
    Observable<QaDataObject> getBaseQA(@Query("newsid") String newsid);

    /** 用户问答 - 详情页（学生） */
    @GET("/v3_2_6/activity/student_question_list")
    Observable<AnswersDetailObject> answerMeList(@Query("cid") String cid, @Query("is_answer") String is_answer);

    /** 用户问答 - 详情页（老师） */
    @GET("/v3_2_6/activity/teacher_question_list")
    Observable<AnswersDetailObject> getAnswerTeacherData(@Query("newsid") String newsid, @Query("cid") String cid, @Query("is_answer") String is_answer);

    /** 用户问答 - 赞 */
    @FormUrlEncoded
    @POST("/v3_2_6/activity/zan_question")
    Observable<BaseCallPojo> sendPraise(@Field("cid") String cid);

    /** 用户问答 - 置顶 */
    @FormUrlEncoded
    @POST("/v3_2_6/activity/teacher_zd_question")
    Observable<BaseCallPojo> answerToTop(@Field("newsid") String newsid, @Field("cid") String cid, @Field("zdtime") String zdtime);


    /** 获取老师可预约时间 */
    @FormUrlEncoded
    @POST("/v3_2_5/coach/teacher_times?")
    Observable<AppointmentTimeObject> getAppointmentTime(@Field("teacheruid") String teacheruid);

    /** 查询老师详情 */
    @FormUrlEncoded
    @POST("/v3_2_5/coach/teacher_info")
    Observable<TutoringTeacherDetailEntity> getTeacherDetail(@Field("teacheruid") String teacheruid);

    /** 查询老师列表 */
    @FormUrlEncoded
    @POST("/v3_2_5/coach/teacher_list")
    Observable<TutoringTeacherListObject> getTeacherList(@Field("lastid") String lastId);

    /** 查询老师评论列表 */
    @GET("/v3_2_5/coach/teacher_comment_list")
    Observable<TutoringTeacherPinglunEntity> getTutoringPinglunList(@Query("uid") String uid, @Query("lastid") String lastId);

    /** 跟我学 - 课程详情 */
    @GET("/v3_2_5/coach/detail")
    Observable<CurriculumQuestionEntity> getCurriculumDetail(@Query("coachid") String coachid);

    /** 我的跟我学 - 获取学生列表 */
    @GET("/v3_2_5/coach/student_coach_list")
    Observable<CurriculumStudentEntity> getStudentCurriculum(@Query("last_time") String last_time);

    /** 我的跟我学 - 获取老师列表 */
    @GET("/v3_2_5/coach/teacher_coach_list")
    Observable<CurriculumTeacherEntity> getTeacherCurriculum(@Query("last_time") String last_time);

    /** 跟我学 - 提交评论 */
    @FormUrlEncoded
    @POST("/v3_2_5/coach/new_cmt")
    Observable<BaseCallPojo<Long>> postCurriculumEvaluate(@Field("coachid") String coachid,
                                                          @Field("grade_status") String grade_status,
                                                          @Field("grade_tags") String grade_tags,
                                                          @Field("content") String content);

    /** 跟我学 - 获取评价标签 */
    @GET("/v3_2_5/coach/grade_tag")
    Observable<BaseCallPojo<ArrayList<EvaluateTagEntity>>> getCurriculumEvaluateTags();


    /** 跟我批改 - 获取批改消耗信息 */
    @FormUrlEncoded
    @POST("v3_1_1/correct/get_correct_spend")
    Observable<CorrectNumInfoEntity> getCorrectNumInfo(@Field("uid") String uid);

    /** 跟我批改 - 获取评价标签 */
    @GET("/v3_2_4/correct/get_grade_tag")
    Observable<BaseCallPojo<ArrayList<EvaluateTagEntity>>> getEvaluateTags();
    /** 跟我批改 - 提交评论 */
    @FormUrlEncoded
    @POST("/v3_2_4/correct/set_correct_grade")
    Observable<BaseCallPojo<Long>> postCorrectionEvaluate(@Field("correctid") String correctid,
                                                          @Field("grade_status") String grade_status,
                                                          @Field("tag_keys") String tag_keys,
                                                          @Field("content") String content,
                                                          @Field("cid") String cid,
                                                          @Field("is_anonymity") String is_anonymity);

    /**
     * 跟我批改 - 获取榜单数据
     *
     * @param token 用户token
     * @param rn 每次请求几条
     * @param ranktype 榜单类型
     * @param correcttype 批改类型
     * @param lastid 最小id
     * @param status 状态
     * @param year 年
     * @param timetype 时间类型
     *
     */
    @FormUrlEncoded
    @POST("/v3_1_1/correct/rankpage")
    Observable<MoreCrunchiesObject> setCrunchiesData(@Field("token") String token,
                                                     @Field("rn") String rn,
                                                     @Field("ranktype") String ranktype,
                                                     @Field("correcttype") String correcttype,
                                                     @Field("lastid") String lastid,
                                                     @Field("status") String status,
                                                     @Field("year") String year,
                                                     @Field("timetype") String timetype);

    /** 系统设置 - 获取推送设置 */
    @GET("/v3_2_4/push/get_setting")
    Observable<ConfigObject> getPushSetting();

    /** 系统设置 - 修改推送设置 */
    @FormUrlEncoded
    @POST("/v3_2_4/push/set_setting")
    Observable<BaseObject> uploadPushSetting(@Field("configs") String configs);

    /** 系统设置 - 添加通讯录数据 */
    @FormUrlEncoded
    @POST("/v3_2_4/feed/upload_telephonebook")
    Observable<BaseObject> uploadTelephoneBook(@Field("phone_numbers_json") String phone_numbers_json);

    /** 资金流水 - 通话 */
    @FormUrlEncoded
    @POST("v3_1_1/teacher/bounty_list")
    Observable<IncomeCallEntity> loadIncomeData(@Field("lastid") String lastid);

    /** 资金流水 - 礼物 */
    @FormUrlEncoded
    @POST("v3_2_3/teacher/reward_list")
    Observable<IncomeGiftEntity> loadGiftIncomeData(@Field("lastid") String lastid);

    /** 创建收藏夹 */
    @FormUrlEncoded
    @POST("/v3_2_3/favorite/folder_add")
    Observable<CollectionActionResultEntity> createdCollection(@Field("name") String name);

    /** 修改收藏夹信息 */
    @FormUrlEncoded
    @POST("/v3_2_3/favorite/folder_update")
    Observable<CollectionActionResultEntity> changeCollection(@Field("name") String name,@Field("folderid") String folderid);
    /** 删除收藏夹信息 */
    @GET("v3_2_3/favorite/folder_del")
    Observable<CollectionActionResultEntity> deleteCollection(@Query("folderid") String folderid);
    /** 展示收藏夹列表信息 */
    @GET("/v3_2_3/favorite/folder_list")
    Observable<MeCollectionListEntity> getActionCollectionList();
    /** 加入收藏夹 */
    @FormUrlEncoded
    @POST("/v2_3_2/favorite/add")
    Observable<CollectionActionResultEntity> addToCollection(@Field("folderid") String folderid,@Field("tid") String tid,@Field("type") String type);

    /** 收藏展示夹内容 */
    @GET("/v3_2_3/favorite/folder_list_content")
    Observable<MeCollectionListEntity> personListCollection(@Query("tid") String tid, @Query("type") String type, @Query("lastid") String lastId, @Query("rn") String rn);

    /** 收藏夹移动 */
    @FormUrlEncoded
    @POST("/v3_2_3/favorite/folder_change")
    Observable<CollectionActionResultEntity> moveToCollection(@Field("folderid") String folderid,@Field("fid") String fid);

    /** 取消收藏 */
    @FormUrlEncoded
    @POST("/v2_3_2/favorite/cancel")
    Observable<CollectionActionResultEntity> cancelCollection(@Field("uid") String uid,@Field("tid") String tid,@Field("type") String type);
    /** 收藏文件夹展示页 */
    @GET("/v3_2_3/favorite/folder_info")
    Observable<CollectionDetailEntity> getCollectionDetail(@Query("folderid") String folderid,@Query("lastid") String lastid,@Query("rn") String rn);

    /** 展示用户收藏夹列表信息 */
    @GET("/v3_2_3/favorite/folder_list_user")
    Observable<MeCollectionListEntity> getCollectionList(@Query("folder_uid") String folder_uid, @Query("lastid") String lastid, @Query("rn") String rn);
    /** 收藏详情页*/
    @GET("/v3_2_3/favorite/favorite_list_img")
    Observable<MainPagerCollectionEntity> getMainPagerCollectionList(@Query("fav_uid") String favUid);

    /** 购买vip信息 */
    @GET("/v3_3_0/vip/getinfo")
    Observable<BuyVipPojo> buyVipMessage();

    /** 是否展示公开课分享礼物弹框 */
    @GET("/v3_2_1/course/show_sharelotto")
    Observable<GiftShareInfoEntity> isShowLessonGift(@Query("courseid") String courseid);

    /** 添加公开课分享礼物 */
    @GET("/v3_2_1/course/sharelotto_add")
    Observable<LessonShareGiftEntity> addLessonShareGift(@Query("courseid") String courseid,@Query("type") String type);

    /** 优惠卷信息 */
    @GET("/v3_3_0/coupon/getvalidlist")
    Observable<CouponInfo> getCouponMessage(@Query("subjecttype") String subjecttype, @Query("subjectid") String subjectid);

    /** 获取跟我学广告 */
    @GET("/v3_2_5/coach/adv")
    Observable<TutoringTeacherAdEntity> getTeacherAdv();

    /** 批改卡剩余次数 */
    @GET("/v3_2_9/correctcard/correct_remain_num")
    Observable<CorrectRemainNumEntity> correctRemainNum();

    /** 获取批改卡列表 */
    @GET("/v3_2_9/correctcard/correct_card_list")
    Observable<CorrectCardBean> getCorrectList();
}
