/*
 * Collects the server address and the relative request paths the app calls, all as string
 * constants with nothing computed at runtime. BASE_URL gives the scheme and host, and each other
 * constant is a path placed after it. Every path except LOGIN_URL opens with a version segment
 * such as v3_2_5, and neighbouring constants often share one. Requests passing through
 * CommonInterceptor can have their scheme, host and port swapped by the backend setting and gain
 * common query parameters, so these paths are only part of the final address.
 */
package com.app.meiyuan.mvp.network.api;

/**
 * Holds only static final String constants, so it carries no state, and each value is inlined at
 * compile time wherever it is used.
 */
public class ServerURL {

    /**
     * Ends with a slash and has no path of its own, so a path with or without a leading slash
     * resolves to the same address under standard relative-URL rules.
     */
    public static final String BASE_URL = "https://api.artapp.example/";

    /***
     * 登录
     */
    public static final String LOGIN_URL = "user/normal_login";
    /***
     * 验证用户token是否存在,失效
     */
    public static final String CHECK_LOGIN_TOKEN_URL = "v3_1_1/token/check";

    /**
     * Begins with a slash while LOGIN_URL and GET_MATERIAL_INFO do not. Against BASE_URL both
     * forms reach the same path, but against a base with its own path segment the slash form would
     * drop that segment.
     */
    public static final String HOME_INDEX = "/v3_0_2/home/index";//首页接口
    public static final String GET_MATERIAL_INFO = "v1_3/material/maintypelist";//获取素材信息


    public static final String GET_FOLLOW_F_TYPE="v3_0_4/lesson/get_main_type";//跟踪F分类type

    public static final String LESSON_DETAILS_ABOUT_DATA = "v3_0_4/course/related";//课程详情相关信息
    public static final String LESSON_DETAILS_DATA = "v3/course/get_info";//课程详情

    /***
     * F公开课列表
     */
    public static final String GET_PUBLIC_LESSON = "/v3/course/list";

    /***
     * 推荐课程
     */
    public static final String GET_REMMEND_LESSON = "/v3/course/recommend";

    /***
     * 创建订单接口
     */
    public static final String ORDER_CREATE = "v3/order/create";



    /***
     * 加入默认收藏列表
     */
    public static final String ADD_COLLECTION = "/v2_3_2/favorite/add";

    /***
     * 取消默认收藏列表
     */
    public static final String CANCEL_COLLECTION = "/v2_3_2/favorite/cancel";

    /***
     * 更改收藏夹
     */
    public static final String CHANGE_COLLECTION = "/v3_2_3/favorite/folder_update";


    /**
     * The folder add, delete, list-content and change paths all sit under v3_2_3/favorite,
     * alongside CHANGE_COLLECTION above and the folder_list and folder_info paths below.
     */
    public static final String CREATED_COLLECTION = "/v3_2_3/favorite/folder_add";
    public static final String DELETE_COLLECTION = "v3_2_3/favorite/folder_del";
    public static final String PERSON_LIST_COLLECTION = "/v3_2_3/favorite/folder_list_content";
    public static final String MOVE_COLLECTION = "/v3_2_3/favorite/folder_change";

    public static final String USER_INFO_PATH = "/v2_3_7/user/get_info";
    public static final String GET_USER_REGION_INFO = "/v3_2_3/user/region_info";//获取省市列表接口
    public static final String GET_USER_SCHOOL_INFO = "/v3_2_3/user/user_school_info";//获取区域内的学校

    /***
     *获取收藏列表
     */
    public static final String GET_COLLECTION_LIST = "/v3_2_3/favorite/folder_list_user";
    /***
     * 获取动态收藏首页
     */
    public static final String GET_MAIN_PAGER_COLLECTION = "/v3_2_3/favorite/favorite_list_img";

    /***
     * 动态收藏列表
     */
    public static final String GET_ACTION_COLLECTION_LIST = "/v3_2_3/favorite/folder_list";
    /***
     *获取收藏夹详情
     */
    public static final String GET_COLLECTION_DETAIL = "/v3_2_3/favorite/folder_info";

    /***
     * 获取首页运营广告
     */
    public static final String ADV_GET = "/v3_0_2/adv/get";

    /***
     * 首页弹框
     */
    public static final String HOME_ADV = "/v3_2_1/home/pop_adv?";


    /***
     * 大咖列表
     */
    public static final String TUTORING_TEACHER_LIST = "/v3_2_5/coach/teacher_list";


    /**
     * Sits with the other coach paths, which all share the single v3_2_5 version segment.
     */
    public static final String TUTORING_TEACHER_PINGLUN = "/v3_2_5/coach/teacher_comment_list";
    /***
     * 大咖详情
     */
    public static final String TUTORING_TEACHER_DETAIL = "/v3_2_5/coach/teacher_info";
    /**获取老师授课*/
    public static final String GET_TEACHER_CURRICULUM = "/v3_2_5/coach/teacher_coach_list";
    /***
     * 学生的授课列表
     */
    public static final String GET_STUDENT_CURRICULUM = "/v3_2_5/coach/student_coach_list";

    /***
     * 课程酬评分
     */
    public static final String GET_CURRICULUM_EVALUATE_TAG = "/v3_2_5/coach/grade_tag";
    /***
     * 提交大咖课程评价
     */
    public static final String POST_CURRICULUM_EVALUATE_CONTENT = "/v3_2_5/coach/new_cmt";

    /***
     * 订单详情
     */
    public static final String TUTORING_CURRICULUM_DETAIL = "/v3_2_5/coach/detail";
    public static final String TUTORING_TEACHER_ADV = "/v3_2_5/coach/adv";


    public static final String UPLOAD_TELEPHONEBOOK = "/v3_2_4/feed/upload_telephonebook";//上传通讯录
    /**
     * Separate from GET_CURRICULUM_EVALUATE_TAG, which reads coach grade tags under v3_2_5. This
     * pair reads and posts grades under v3_2_4/correct.
     */
    public static final String GET_EVALUATE_TAG = "/v3_2_4/correct/get_grade_tag";//获取评价标签

    public static final String POST_EVALUATE_CONTENT = "/v3_2_4/correct/set_correct_grade";//提交评价标签

    /***
     * push，获取信息
     */
    public static final String PUSH_GET_SETTING = "/v3_2_4/push/get_setting";
    /***
     * push Set信息
     */
    public static final String PUSH_SET_SETTING = "/v3_2_4/push/set_setting";

    /**购买vip*/
    public static final String BUY_VIP_MESSAGE = "/v3_3_0/vip/getinfo";
    /**
     * Shares the v3_3_0 segment with BUY_VIP_MESSAGE and no other path.
     */
    public static final String LESSON_COUPON_MESSAGE = "/v3_3_0/coupon/getvalidlist";

    /**
     * Ends with a question mark like HOME_ADV, so the path already opens a query string and any
     * text appended to it lands in the query.
     */
    public static final String COACH_TEACHER_TIMES = "/v3_2_5/coach/teacher_times?";//获取老师剩余时间
    //我的答疑
    public static final String ME_ANSWER_LIST = "/v3_2_6/activity/student_question_list";
    //我的答疑,老师答疑列表
    public static final String GET_ANSWER_TEACHER_DATA = "/v3_2_6/activity/teacher_question_list";
    //我的答疑 ,老师答疑点赞,一键求助
    public static final String SEND_ANSWER_PRAISE = "/v3_2_6/activity/zan_question";
    //我的答疑,老师答疑置顶
    public static final String ANSWER_TOP_ACTION = "/v3_2_6/activity/teacher_zd_question";
    //学米币
    public static final String ME_COIN_LIST = "/v3_2_6/coin/coin_list";
    public static final String ADD_COIN_POST = "/v3_2_6/coin/add_coin";

    //我的答疑页面
    public static final String GET_BASE_QA = "/v2_3_5/activity/qa";

    //首页数据抽离
    public static final String HOME_SET_HOMEPROFESSION = "/v3_0_2/home/set_homeprofession";

    //是否显示抽奖
    public static final String IS_SHOW_LESSON_GIFT = "/v3_2_1/course/show_sharelotto";
    //上报抽奖信息
    public static final String LESSON_SHARE_GIFT_ADD = "/v3_2_1/course/sharelotto_add";
    //免费纠错免费次数（用于判断是不是要使用公共文库的选项）
    public static final String CORRECT_REMAIN_NUM = "/v3_2_9/correctcard/correct_remain_num";
    //纠错卡与套餐列表
    public static final String GET_CORRECT_LIST = "/v3_2_9/correctcard/correct_card_list";




    /***
     * 获取入门视频分类(分类及分类子项)
     */
    public static final String TRICKS_TYPE = "/v3_2_1/videosubject/catalog";
    /***
     * v3 课程分类
     */
    public static final String GET_LESSON_TYPE = "v3/course/catalog";

    public static final String GET_ARTICLE_TYPE = "v3_0_2/lecture/get_catalog";//获取文章分类

    public static final String GET_LIVING_TYPE = "v3_0_4/live/get_live_category";//获取直播分类
    /**
     * Unlike GET_LIVING_TYPE above, this path starts with a slash. Both resolve alike against
     * BASE_URL.
     */
    public static final String LIVE_DETAILS_DATA = "/v3/live/get_info";//直播详情

	/**
     *******************************************纠错********************************************************
     */
    public static final String UPLOAD_PIC_CORRECT = "/v1_2/correct/upload_pic";//提交纠错图片
    public static final String UPLOAD_VOICE_CORRECT = "/v1_2/correct/upload_talk";//提交纠错语音

    /**
     * Shares the v1_2/correct segment with the two upload paths above, but starts without a slash.
     */
    public static final String CORRECT_SUBMIT = "v1_2/correct/finish";//提交纠错信息

    public static final String GRADE_ITEM_LIST = "v2_2_0/capacity/itemlist";//获取分分项数据
    /**
     * Sits under v3_1_1 together with CHECK_LOGIN_TOKEN_URL, MORE_CRUNCHIES and INCOME_DATA_URL.
     */
    public static final String CORRECT_NUM_INFO = "v3_1_1/correct/get_correct_spend";//获取纠错数量

    //写作查看详情->计算得分
    public static final String CALCULATE_GRADE_SCORE = "v2_3_2/correct/score";

    //更多批改
    public static final String MORE_CRUNCHIES = "/v3_1_1/correct/rankpage";


    /********************
     * 收益
     ********************************/

    public final static String INCOME_DATA_URL = "v3_1_1/teacher/bounty_list";
    /**
     * Written as final static rather than static final, which means the same in Java. Both income
     * paths sit under teacher/ but with different version segments.
     */
    public final static String INCOME_GIFT_URL = "v3_2_3/teacher/reward_list";


}
