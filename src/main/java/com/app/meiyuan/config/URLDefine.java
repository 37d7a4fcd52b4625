/*
 * Holds the HTTP endpoint paths the client calls, plus the host and scheme pieces that turn them
 * into full addresses, all as public static final strings with no methods or mutable state. API
 * paths and web page paths are kept apart: HOST is the host for network requests, and HOST_M is
 * the host for web pages. BASE_URL_ALL is the only constant built from other constants here, and
 * it uses HOST_M rather than HOST. Every field is a constant expression, so other classes that
 * read one see a changed value only after they are rebuilt.
 */
package com.app.meiyuan.config;

/**
 * Declares only static constants, so callers read them through the class name and no instance ever
 * carries state.
 */
public class URLDefine {

	/**
	 * No other constant in this class is derived from HOST; BASE_URL_ALL takes its host from
	 * HOST_M instead.
	 */
	public static final String HOST = "api.artapp.example"; // 网络请求所用主机地址
	public static final String HOST_M = "m.artapp.example"; // 网页地址所用主机地址
	/**
	 * SCHEME holds the bare scheme with no separator; the "://" is added in BASE_URL_ALL, so a
	 * change here also changes BASE_URL_ALL.
	 */
	public static final String SCHEME = "https"; // 网络请求协议
	/**
	 * Built as SCHEME, then "://", then HOST_M, with no trailing slash. The page paths just below
	 * begin with a slash, so appending one directly gives exactly one separator. For example,
	 * BASE_URL_ALL followed by "/mapp/vip/vip_privilege.html" gives the scheme, the web host and
	 * that path in one well-formed string.
	 */
	public static final String BASE_URL_ALL = SCHEME + "://" + HOST_M;

	/**
	 * VIP_INTRODUCE_URL is a page path meant for the web host in BASE_URL_ALL, not for HOST.
	 */
	public static final String VIP_INTRODUCE_URL = "/mapp/vip/vip_privilege.html"; //会员说明页
	public static final String SHARE_GIFT_URL = "/mactivity/turntable/luck_page"; //分享送礼页
	
	/** 视频课-分类 */
	public static final String GET_LESSON_TYPE = "/v3/course/catalog";
	/** 视频课-列表 */
	public static final String GET_PUBLIC_LESSON = "/v3/course/list";
	/** 视频课-推荐列表 */
	public static final String GET_REMMEND_LESSON = "/v3/course/recommend";
	/** 直播-列表 */
	public static final String GET_ZHIBO_LIST = "/v3/live/list";
	/** 直播-授课列表 */
	public static final String TEACHER_LIVE_LIST = "/v3/user/live_list";
	/**
	 * GET_TEACHER_ZHIBO_LIST holds the same string as TEACHER_LIVE_LIST above, so both reach one
	 * endpoint. They are still separate fields, so editing one leaves the other unchanged.
	 */
	public static final String GET_TEACHER_ZHIBO_LIST = "/v3/user/live_list";
	/** 课程-授课列表 */
	public static final String TEACHER_LESSON_LIST = "/v3/user/course_list";
	/** 课程详情 */
	public static final String LESSON_DETAILS_DATA = "/v3/course/get_info";

	/**
	 * LESSON_DETAILS_ABOUT_DATA has a different leading segment from LESSON_DETAILS_DATA, so it is
	 * a separate endpoint even though both concern a single course.
	 */
	public static final String LESSON_DETAILS_ABOUT_DATA = "/v3_0_4/course/related";
	
	/**
	 * LIVE_DETAILS_DATA and GET_LIVE_INFO on the next line hold identical strings, so a change to
	 * the live-detail endpoint has to be made in both fields.
	 */
	public static final String LIVE_DETAILS_DATA = "/v3/live/get_info";
	public static final String GET_LIVE_INFO = "/v3/live/get_info";
	public static final String LIVE_DETAILS_COMMENT_LIST = "/v3_0_2/live/get_live_list"; //直播聊天记录
	public static final String LIVE_DETAILS_COMMENT_SEND = "v1_3/cmt/newcmt"; //直播房间发言
	public static final String LIVE_DETAILS_COMMENT_LOOKS_DATA = "/v3_0_2/live/get_live_record"; //直播播放记录
	public static final String LIVE_DETAILS_COMMENT_NEW_ITEM = "/v3_0_2/live/get_refresh_info"; //直播刷新信息
	/**
	 * 素材详情数据
	 */
	public static final String MATERIAL_DETAIL_DATA = "/v3_0_2/material/get_subject_detail";

	public static final String MATRIAL_SUBJECT_LIST = "/v3_0_2/material/get_material_subject";// 素材专题列表

	public static final String MATRIAL_SUBJECT_CATEGORY = "/v3_0_2/material/get_subject_category";// 素材专题分类

	public static final String MATERIAL_ZAN = "/v3_0_2/material/get_subject_support";// 专题点赞

	/**
	 * 讲稿请求接口
	 */
	public static final String SEARCHE_ARTICLE = "/v3_0_2/lecture/search";
	/**
	 * ARTICLEDETAIL shares the "/v3_0_2/lecture/" prefix with SEARCHE_ARTICLE, so it belongs to
	 * the same group of lecture endpoints.
	 */
	public static final String ARTICLEDETAIL = "/v3_0_2/lecture/get_info";

	/**
	 * SEARCH_LECTURE is a second lecture search path, with no leading version segment; it and
	 * SEARCHE_ARTICLE are distinct strings, so the choice between them picks the endpoint.
	 */
	public static final String SEARCH_LECTURE = "/lecture/search"; //讲稿搜索

	// 绘课
	public static final String GET_DROWING_INFO = "/v1_3/lesson/maintypelist";
	/**
	 * GET_DROWING_LIST_NEW and GET_DROWING_LIST_OLD form a pair. They differ only in their last
	 * segment, subgetnew versus subgetold, under the same lesson prefix.
	 */
	public static final String GET_DROWING_LIST_NEW = "/v1_3/lesson/subgetnew";
	public static final String GET_DROWING_LIST_OLD = "/v1_3/lesson/subgetold";
	public static final String LESSON_DETAIL = "/v1_3/lesson/lessondetail";
	
	// 新绘课列表
	public static final String GET_FOLLOW_FTYPE = "/v3_0_4/lesson/get_main_type"; // 跟画-主类型
	public static final String GET_FOLLOW_STYPE = "/v3_0_4/lesson/get_sub_type"; // 跟画-子
	public static final String GET_FOLLOW_LIST = "/v3_2_7/lesson/list"; //跟画-课程列表
	public static final String GET_FOLLOW_RECOMMEND = "/v3_2_7/lesson/catalog_list_recommend"; //建议跟画
	/**
	 * LESSON_LESSONDETAIL ends in the same "lessondetail" segment as LESSON_DETAIL, but its
	 * leading segment differs, so choosing one or the other changes which endpoint is hit.
	 */
	public static final String LESSON_LESSONDETAIL = "/v3_2_7/lesson/lessondetail"; //课程详情

	/**讲稿 */
	public static final String GET_ARTICLE_TYPE = "/v3_0_2/lecture/get_catalog";

	/**
	 * 上传图片
	 */
	public static final String UPLOAD_PHOTO_PIC = "/upload/user_pic";
	/**
	 * UPLOAD_TWEET_PIC and UPLOAD_USER sit directly under "/upload" like UPLOAD_PHOTO_PIC, and
	 * none of the three carries a version segment.
	 */
	public static final String UPLOAD_TWEET_PIC = "/upload/tweet_pic";
	public static final String UPLOAD_USER = "/upload/user";

	/** 素材 */
	public static final String GET_MATERIAL_INFO = "/v1_3/material/maintypelist";
	public static final String GET_MATERIAL_TYPE = "/v1_3/material/subtypelist";
	public static final String GET_MATERIAL_LIST_NEW = "/v1_3/material/getnew";
	public static final String GET_MATERIAL_LIST_OLD = "/v1_3/material/getold";

	/**
	 * GET_MATERIAL_CATALOG names a catalog, yet its path points at the get_material_tag endpoint,
	 * so the value rather than the name shows what is requested.
	 */
	public static final String GET_MATERIAL_CATALOG = "/v3_0_2/material/get_material_tag";

	/**
	 * 绘课搜索
	 */
	public static final String FOLLOW_DRAW_SEARCH = "/v1_3/lesson/search";

	public static final String GET_SEARCH_USER = "/v1_3/user/friendsearch";

	/**
	 * 修改用户信息
	 */
	public static final String MODIFY_INFO_PATH = "/v2_3_2/user/modify_user_info";

	/** 上传崩溃日志 */
	public static final String CRASH_UPLOAD_PATH = "/upload/app_stuff";

	/** 普通用户登录 */
	public static final String USER_NORMAL_LOGIN = "/user/normal_login";

	/** 用户注册 */
	public static final String USER_REGISTER = "/v2_3_2/user/register";
	/** 用户三方登录 */
	public static final String THIRD_LOGIN_PATH = "/v2_3_2/user/third_part_login";

	/** 个人信息页 */
	public static final String USER_INFO_PATH = "/v2_3_7/user/get_info";

	/** 发送短信验证码 */
	public static final String SMS_SEND = "/v3_2_5/sms/send";
	/** 发送忘记密码短信验证码 */
	public static final String SMS_FORGET_SEND = "/v3_2_5/sms/get_back";
	/** 忘记密码重置 */
	public static final String USER_REWRITE_PASS = "/v3_2_5/sms/rewrite_pass";
	/** 发送修改手机号短信验证码  */
	public static final String SMS_MODIFY_SEND = "/v3_2_5/sms/modify_phone";

	/** 我的关注列表 */
	public static final String MY_FOLLOW_PATH = "/relation/followee_list";

	/** 谁关注我的列表 */
	public static final String FOLLOW_ME_PATH = "/relation/follower_list";

	/** 已购视频列表 */
	public static final String BUY_VIDEO_LIST = "/v3/user/buy_video_list";

	/** 浏览视频列表 */
	public static final String SCAN_VIDEO_LIST = "/v3/user/scan_video_list";
	/** 删除浏览视频记录 */
	public static final String SCAN_VIDEO_DEL = "/v3/user/scan_video_del";

	/** 关注 */
	public static final String RELATION_FOLLOW = "/relation/follow";
	/** 关注成功赚取金币 */
	public static final String FOLLOW_SUCCESS = "/v2_3_2/relation/cointask";
	/** 取消关注 */
	public static final String RELATION_UNFOLLOW = "/relation/unfollow";

	/** 添加点赞 */
	public static final String ZAN_PATH = "/zan/add";

	/** 取消点赞 */
	public static final String ZAN_CANCEL_PATH = "/zan/cancel";

	/** 系统消息列表 */
	public static final String SYSTEM_MSG_LIST = "/v1_3/system_message/get";

	/** 删除系统消息 */
	public static final String DEL_MSG_SYSTEM = "/v1_3/system_message/del";

	/**
	 * 获取用户私信的列表
	 */
	public static final String GET_USER_LETTER = "/v1_3/message/usermsg";

	/** 私信对话 */
	public static final String GET_LETTER_TALK_LIST = "/v1_3/message/talk";

	/**
	 * 类别
	 */
	public static final String GET_WORK_CATALOG = "/catalog/get";

	/**
	 * 取得开始页信息
	 */
	public static final String START_PAGE_GET = "startpage/get";

	/** 上传用户位置 */
	public static final String USERPOS_UPLOAD = "/userpos/upload";
	/** 获取需要的评论列表 */
	public static final String COMMENT_DETIAL = "/v1_3/cmt/get";
	/** 发布评论命令 */
	public static final String NEW_COMMENT_PATH_1_3 = "/v1_3/comment/newcmt";

	/** 删除评论命令 */
	public static final String DEL_COMMENT_PATH = "/comment/delcmt";

	/** 发送消息命令 */
	public static final String SEND_MSG_PATH = "/message/newmsg";

	/** 删除私信 */
	public static final String DEL_MSG_PATH = "/message/delmsg";
	
	/**
	 * USER_TALK_PATH matches GET_LETTER_TALK_LIST except for the leading "/v1_3" segment, so the
	 * two name different endpoints for message talk.
	 */
	public static final String USER_TALK_PATH = "/message/talk";

	/** 取得未读消息数目 */
	public static final String RED_INFO_PATH = "/info/msgnum";

	/** 绑定设备 */
	public static final String PUSH_BIND_PATH = "/push/bind";
	/** 获取静音模式 和 屏蔽时间 */
	public static final String PUSH_GETCONF_PATH = "/push/get_config";
	/** 上传静音设置 */
	public static final String PUSH_UPCONF_PATH = "/push/update_config";

	// 小组
	public static final String GROUP_ADD_ADMIN = "/v1_2/team/add_admin_member";
	public static final String GROUP_CONTACTS = "/v1_2/team/get_members";
	/**
	 * GROUP_CONTACTS_DELETE is the only group constant here without the "/v1_2" prefix, and its
	 * path sits under "/team/del".
	 */
	public static final String GROUP_CONTACTS_DELETE = "/team/del";
	public static final String GROUP_CONTACTS_SEARCH = "/v1_2/team/members_search";
	public static final String GROUP_DEL_ADMIN = "/v1_2/team/del_admin_member";
	public static final String GROUP_EDIT = "/v1_2/team/team_edit";
	public static final String GROUP_EXIT = "/v1_2/team/out";
	public static final String GROUP_INFO = "/v1_2/team/get_team_info";
	public static final String GROUP_JOIN = "/v1_2/team/join";
	public static final String GROUP_LIST = "/v1_2/team/user_team_list";

	/** 参加活动 */
	public static final String PRIZE_ACTIVITY = "/lesson/prize_activity";
	/** 是否查询彩蛋 */
	public static final String COLOR_EGG = "/user/is_prize";
	/**重置密码*/
	public static final String REPASSWORD = "/user/reset_pass";
	/** 老师待批改列表*/
	public static final String Teacher_Wait_Correct_List = "/v1_2/correct/teacher_wait_correct_list";
	/** 老师已批改列表*/
	public static final String Teacher_Has_Correct_List = "/v1_2/correct/teacher_has_correct_list";
	/** 用户待批改列表*/
	public static final String User_Wait_Correct_List = "/v1_2/correct/user_wait_correct_list";
	/** 老师列表*/
	public static final String Red_Teacher_List = "/v1_2/correct/teacher_list";
	/** 用户已批改列表*/
	public static final String User_Has_Correct_List = "/v1_2/correct/user_has_correct_list";
	/** 获得订单信息 */
	public static final String  ORDER_GET_INFO = "/v3/order/get_info";
	/** 创建订单 */
	public static final String  ORDER_CREATE= "/v3/order/create";
	/**请求QA列表*/
	public static final String  QA_LSIT= "/v3_0_2/qa/list";
	/**讲稿*/
	public static final String CONCISE_NEW = "/lecture/get_new"; // 最新列表
	/**
	 * CONCISE_OLD and the two constants after it share the "/lecture/" prefix with CONCISE_NEW,
	 * and none of the four carries a version segment.
	 */
	public static final String  CONCISE_OLD = "/lecture/get_old";
	public static final String  CONCISE_ZAN = "/lecture/zan";
	public static final String  CONCISE_HOT_WORD = "/lecture/hotword";
	
	/** 素材精选 */
    public static final String GET_RECOMMEND_MATERIAL_NEW = "/v2_2_0/material/get_new"; // 最新列表
    public static final String GET_RECOMMEND_MATERIAL_OLD = "/v2_2_0/material/get_old"; // 最热列表
    public static final String GET_RECOMMEND_MATERIAL_ADV = "/v2_2_0/material/top_adv";  // 顶部广告
    public static final String GET_RECOMMEND_MATERIAL_DETAIL = "/v2_2_0/material/detail"; // 详情
    //素材搜索
    public static final String MATERIAL_SEARCH = "/material/search";
    /**
     * MATERIAL_HOT_WORD pairs with MATERIAL_SEARCH above, and both sit under "/material/" with no
     * version segment.
     */
    public static final String MATERIAL_HOT_WORD = "/material/hotword";
    
    /**绑定手机号*/
    public static final String BING_MOBILE = "/v2_3_2/user/bind_mobile";
    /**更换手机号*/
    public static final String CHANGE_MOBILE="/v2_3_2/user/change_mobile";
	
	/**主页接口*/
	public static final String HOME_INDEX = "/v3_0_2/home/index";
	/**用户帖子列表*/
	public static final String THREAD_USER_TWEET_1_2 = "v1_2/thread/usertweet";
	/**帖子列表*/
	public static final String THREAD_TWEETGETNEW = "/v2_0_1/thread/tweetgetnew";
	/**
	 * THREAD_TWEETGETTOLD is the counterpart of THREAD_TWEETGETNEW, with the same prefix and
	 * "getold" in place of "getnew".
	 */
	public static final String THREAD_TWEETGETTOLD= "/v2_0_1/thread/tweetgetold";
	public static final String TWEET_DETAIL= "/tweet/detail";
	public static final String TWEET_OPERATE= "/tweet/operate";
	/**
	 * TWEET_OPERATE_NEW is a separate path under "/v1_2/thread/", not a variant of TWEET_OPERATE,
	 * which has no version segment.
	 */
	public static final String TWEET_OPERATE_NEW = "/v1_2/thread/tweet_new";
	
	// 纠错
	public static final String CHECK_SUBMIT = "/v3_2_9/correct/submit";//提交纠错
	public static final String GET_CORRECT_FENLEI = "/v2_0_1/correct/catalogget";
	public static final String GET_TUIJIAN_TEACHER = "/v2_0_1/correct/teacherrecommend";//推荐老师
	
	public static final String EXAM_GET_INFO = "/v2_3_5/lk/get_info"; //试卷信息
	public static final String SUBMIT_PAPER = "/v2_3_5/lk/submit_paper"; // 提交试卷
	public static final String UPLOAD_EXAM_PIC = "/v2_3_5/lk/upload_pic"; //上传试卷图片
	/**
	 * UPLOAD_PIC holds the same string as CORRECT_UPLOAD_PIC further down, so both fields reach
	 * one correction upload endpoint.
	 */
	public static final String UPLOAD_PIC = "/v1_2/correct/upload_pic";
	public static final String CORRECT_DETAIL = "/v1_2/correct/get_correct_detail";
	public static final String GET_TRICKS_LIST_DATA = "/v3_2_1/videosubject/list";//纠错小技巧
	/**
	 * GET_TRICKS_DETAIL_DATA uses a different leading segment from the list path
	 * GET_TRICKS_LIST_DATA just above, so the two cannot be derived from a shared prefix.
	 */
	public static final String GET_TRICKS_DETAIL_DATA = "/v3_0_2/videosubject/detail";
	
	public static final String Dk_SUBMIT = "/v2_3_3/dk/submit"; //答卷提交接口
	public static final String Dk_SHARE = "/v2_3_3/dk/share";  //分享成功回调接口
	public static final String Dk_IS_TEACHER = "/v2_3_3/dk/is_teacher"; //是否是老师
	public static final String CORRECT_TOP_ADV = "/v2_2_0/correct/top_adv";//顶部的广告页
	public static final String CORRECT_SHARE_SUCCESS = "/v2_2_0/correct/sharesuccess";//分享回调
	public static final String CORRECT_REFUSE = "/v2_2_0/correct/refuse";

	public static final String CORRECT_RECOMMEND = "/v2_3_3/correct/correctrecommend";
	public static final String CORRECT_FINISH = "/v1_2/correct/finish";
	public static final String GET_TEACHERINFO = "/v1_2/correct/get_correct_teacher_info";
	public static final String CORRECT_REWARD = "/v1_2/correct/reward";
	public static final String THREAD_CORRECTGETNEW = "/v2_0_1/thread/correctgetnew";
	public static final String THREAD_CORRECTGETOLD = "/v2_0_1/thread/correctgetold";
	public static final String CORRECT_GET_TEACHER_FOLDER = "/v2_3_3/correct/get_teacher_folder";
	public static final String CORRECT_GET_TEACHER_PIC = "/v2_3_3/correct/get_teacher_pic";
	public static final String CORRECT_ADD_TEACHER_PIC = "/v2_3_3/correct/add_teacher_pic";
	/**
	 * ACT_DETIAL sits among the correction constants but points under "/found/", not "/correct/".
	 */
	public static final String ACT_DETIAL = "/found/get_activity_detail";
	public static final String CORRECT_DEL = "/v2_2_0/correct/del";
	public static final String CORRECT_DEL_TEACHER_PIC = "/v2_3_3/correct/del_teacher_pic";
	public static final String CORRECT_REFUSEREASON = "/v2_2_0/correct/refusereason";
	public static final String CAPACITY_CHANGERASON = "/v2_2_0/correct/changereason";
	public static final String CAPACITY_CHANGE = "/v2_2_0/correct/change";
	public static final String FAVORITE_SEARCH = "/v2_3_2/favorite/search";
	/**
	 * USERHOME_COLLECT lists folders under "/favorite/", unlike FAVORITE_SEARCH above, which
	 * searches favorites.
	 */
	public static final String USERHOME_COLLECT = "/v3_2_3/favorite/folder_list_user";//个人中心收藏夹
	/** 提交评分 */
	public static final String CORRECT_SCORE = "/v2_3_2/correct/score";
    public static final String RECOMMEND_BOOK_CLASS = "/v2_3_7/publishing/myb_recommend_book_class"; //推荐图书分类
    public static final String RECOMMEND_BOOKS_LIST = "/v2_3_7/publishing/myb_recommend_books"; //推荐图书列表
    /** 添加收藏*/
    public static final String ADDFAV = "/v2_3_2/favorite/add";
    /** 能力素材信息*/
    public static final String CAPACITY_MATERIAL_INFO = "/v2_3_7/capacity/material_info";
    /**取消收藏*/
    public static final String UNFAV = "/v2_3_2/favorite/cancel";
    /**分享成功*/
    public static final String SHARE_SUCCESS = "/v2_3_2/share/success";
    /**新能力图的请求端口*/
    public static final String NEW_ABILITY_VIEW = "/v2_4_2/capacity/usercapacity";
    /**能力图（登录/未登录）*/
    public static final String GET_ABILITY_VIEW_LOGIN = "/v2_3_5/capacity/usercapacity";
    /**
     * GET_ABILITY_VIEW_UNLOGIN is the logged-out counterpart of GET_ABILITY_VIEW_LOGIN, and its
     * last segment differs, nocapacity versus usercapacity. NEW_ABILITY_VIEW above reuses the
     * usercapacity segment under another prefix.
     */
    public static final String GET_ABILITY_VIEW_UNLOGIN = "/v2_3_5/capacity/nocapacity";

    /**
     * MATERIAL_RECOMMEND and ABILITY_MATERIAL_RECOMMEND share the final "materialrecommend"
     * segment but sit under "tweet" and "capacity" respectively.
     */
    public static final String MATERIAL_RECOMMEND= "/v2_4_2/tweet/materialrecommend";
    public static final String ABILITY_MATERIAL_RECOMMEND= "/v2_4_2/capacity/materialrecommend";
    /**用户收藏列表*/
    public static final String LISTFAV= "/v2_3_2/favorite/get_user_favorite";

	public static final String CAPACITY_ITEMLIST= "/v2_2_0/capacity/itemlist";
	public static final String CORRECT_UPLOAD_TALK= "/v1_2/correct/upload_talk";
	/**
	 * CORRECT_UPLOAD_PIC duplicates UPLOAD_PIC exactly, so either field reaches one endpoint.
	 */
	public static final String CORRECT_UPLOAD_PIC= "/v1_2/correct/upload_pic";



	/*点赞列表接口*/
	public static final String CAPACITY_ZAN_LIST = "/v2_3_7/capacity/zan_list";
	/*赞接口*/
	public static final String CAPACITY_ZAN_ADD = "/v2_3_7/capacity/zan_add";
	/*取消 */
	public static final String CAPACITY_ZAN_CANCLE = "/v2_3_7/capacity/zan_cancle";

	/** 排行榜*/
	public static final String MORE_CRUNCHIES = "/v3_1_1/correct/rankpage";
    /**
     * TOP_CRUNCHIES and MORE_CRUNCHIES above are both ranking paths under "correct" but with
     * different leading segments.
     */
    public static final String TOP_CRUNCHIES = "/v3_2_1/correct/rank_cover";
	//	帖子评论
	public static final String COMMENT_TWEETCMT_1_3 = "/v1_3/comment/tweetcmt";
	public static final String GET_GROUP_MSG = "v1_3/cmt/get";
	public static final String  GROUP_NEW_CMT = "v1_3/cmt/newcmt";
	/**
	 * GROUP_NEW_CMT, GROUP_SEND_MSG and LIVE_DETAILS_COMMENT_SEND hold identical strings, so group
	 * messages and live-room chat post to one path. A change meant for only one feature needs a
	 * new constant rather than an edit to a shared value.
	 */
	public static final String GROUP_SEND_MSG = "v1_3/cmt/newcmt";

	//直播
	public static final String GET_LIVING_LIST = "/v3_0_4/live/list";  //获取直播列表
	public static final String GET_LIVING_TYPE = "/v3_0_4/live/get_live_category";//获取直播课的分类
	/**
	 * GET_USER_CORRECTINFO sits in the live block but points under "/correct/".
	 */
	public static final String GET_USER_CORRECTINFO = "/v3_1_1/correct/get_correct_spend";//纠错消耗次数


	//讲稿专题详情
	public static final String SUBJECT_DETAIL="/v3_0_2/lecture/subject_detail";
	//广告
	public static final String ADV_GET= "/v3_0_2/adv/get";

	public static final String USER_CORRECT="/v3_0_2/user/correct";
	/**我的优惠卷*/

	public static final String USER_COUPON_LIST = "/v3_1_1/coupon/list";
	/**
	 * COUPON_LIST sits under "/order/", which sets it apart from USER_COUPON_LIST under "/coupon/"
	 * even though both return coupons.
	 */
	public static final String COUPON_LIST = "/v3_1_1/order/coupon_list";
	public static final String COUPON_PRICE = "/v3_1_1/order/get_coupon_price";
	public static final String RECOMMEND_COURSE = "/v3_1_1/course/recommend_course";
	/**提交优惠券*/
	public static final String SUBMIT_COUPON = "/v3_1_1/order/submit_coupon";
	/**获取纠错完成图*/
	public static final String COMPLETE_PIC = "/v3_1_1/correct/complete_correct";
	/**用户搜索热词*/
	public static final String USER_HOT_WORD = "/v1_3/user/hotword";


	/**阿里支付*/
	public static final String PAY_NOTIFY_ALIPAY = "https://api.artapp.example/v3/order/alipay_notify";
	/**
	 * PAY_NOTIFY_ALIPAY, just above, is the only value in this class that carries its own scheme
	 * and host as a complete address. PAY_SIGN_ALIPAY is a relative path like the rest.
	 */
	public static final String PAY_SIGN_ALIPAY = "/v3/order/paysign";


	//活动统一接口
	public static final String ACTIVITY_LIST = "/v2_3_5/activity/list";
	public static final String ACTIVITY_ARTICLE = "/v2_3_5/activity/article";
	public static final String ACTIVITY_QA = "/v2_3_5/activity/qa";
	public static final String ACTIVITY_QA_SHARE = "/v2_3_5/activity/qa_share";
	public static final String ACTIVITY_ARTICLE_ZAN = "/v2_3_5/activity/article_zan";
	public static final String ACTIVITY_QA_CMT = "/v2_3_5/activity/qa_cmt";
	/**
	 * ACTIVITY_REPLY_LIST extends the qa_cmt segment used by ACTIVITY_QA_CMT, and all seven
	 * activity constants share one prefix.
	 */
	public static final String ACTIVITY_REPLY_LIST = "/v2_3_5/activity/qa_cmt_reply_list";

	/**考级*/
	//首页
	public static final String CODE_INDEX = "/v3_2_5/code/index";
	//辅导推荐老师
	public static final String GET_TUTORING_TEACHER = "/v3_2_5/coach/recommend_teacher_list";
	//提交提单及上传图片
	public static final String COACH_SUBMIT = "/v3_2_5/coach/submit";
	/**
	 * COACH_UPLOAD_PIC shares the coach prefix with COACH_SUBMIT, which its existing comment
	 * groups with image upload.
	 */
	public static final String COACH_UPLOAD_PIC = "/v3_2_5/coach/upload_pic";
	/**帮叔*/
	public static final String HELP_UNCLE = "/v3_3_0/course/bangshu";

	//讲稿列表
	public static final String ARTICLE_LIST = "/v3_0_2/lecture/list";

	/**设置首页专业*/
	public static final String HOME_SET_HOMEPROFESSION = "/v3_0_2/home/set_homeprofession";
	/**
	 * PUBLISH_TYPE ends in "/catalog/get", like GET_WORK_CATALOG, but adds a version segment, so
	 * the two are distinct endpoints.
	 */
	public static final String PUBLISH_TYPE = "/v3_0_3/catalog/get";


	
	//出版社
	public static final String PUBLISHING_TOP_ADV = "/v2_3_7/publishing/top_adv"; // 首页轮播
	public static final String PUBLISHING_PUBLISHING_BOOKS_ADV = "/v2_3_7/publishing/publishing_books_adv"; // 出版社横幅
	public static final String PUBLISH_BOOKS_LIST= "/v2_3_7/publishing/publishing_books";
	/**
	 * BOOK_INFO and PUBLISH_BOOKS_LIST share the publishing prefix with both advert paths above.
	 */
	public static final String BOOK_INFO= "/v2_3_7/publishing/book_info";

	/**首页动态和关注用户列表，推荐关注用户列表*/

	public static final String DYNAMIC_LIST = "/v3_2_4/feed/list";
	/**
	 * DYNAMIC_NUM and TUIJIAN_FRIENDS share the "/v3_2_4/feed/" prefix with DYNAMIC_LIST.
	 */
	public static final String DYNAMIC_NUM= "/v3_2_4/feed/feed_count";
	public static final String TUIJIAN_FRIENDS= "/v3_2_4/feed/recommend_follow_user";
	/**
	 * SHOW_FUFEI_BTN and the two FUFEI constants after it all sit under "/v3_2_3/correct/".
	 */
	public static final String SHOW_FUFEI_BTN= "/v3_2_3/correct/show_pay_correct";
	public static final String FUFEI_TEACHER_LIST= "/v3_2_3/correct/pay_correct_teacher";
	public static final String FUFEI_TEACHER_TUIJIAN= "/v3_2_3/correct/pay_correct_teacher_rec";
	/**
	 * YIZHAO_HOT and YIZHAO_NEW are siblings under "videosubject", alongside
	 * GET_TRICKS_LIST_DATA's prefix.
	 */
	public static final String YIZHAO_HOT = "/v3_2_1/videosubject/get_hot";
	public static final String YIZHAO_NEW = "/v3_2_1/videosubject/get_new";
    /*首次注册可以使用优惠卷*/

    public static final String  FIRST_COUPON_LIST = "/v3_3_0/adv/firstdownload";
    /**
     * NIMING_PINGJIA points at a teacher comment list under "/comment/".
     */
    public static final String NIMING_PINGJIA = "/v3_2_5/comment/teacher_comment_list";
    /*礼物*/
    public static final String  LIWU_LIST = "/v3_2_3/reward/list";
    /*作品点赞用户*/
    public static final String WORK_ZAN_LIST="/tweet/get_praise_user_by_tid";
	/*排行*/
    public static final String CAPACITY_RANK="/v2_2_0/correct/rank";
}
