/*
 * Gathers fixed string identifiers in one place, so other code can refer to them by constant name
 * instead of repeating literals. Every member is a public static final String set from a literal,
 * which makes each one a compile-time constant that Java copies into any class reading it; a
 * changed value reaches those classes only when they are recompiled. Every value begins with
 * into_, click_ or browse_. Several groups are numbered series paired with a bare prefix constant,
 * so the same strings can also be built at run time. There are no methods, no mutable state and no
 * call order to keep.
 */
package com.app.meiyuan.config;

/**
 * Declares no constructor, so Java supplies a public no-argument one; an instance would carry no
 * state, and the constants are meant to be read through the class name.
 */
public class UmengEventDefine {

    //添加作品
    public static final String INTO_PUBLISH_WORK = "into_publishWork";
    //添加求批改
    public static final String INTO_PUBLISH_BEG_CORRECT = "into_publishBegCorrect";

    //同学点评
    public static final String INTO_REMARK = "into_Remark";
    //提交点评按钮
    public static final String CLICK_SUBMIT_REMARK_WEIWOTUIJIAN = "click_submit_remark_weiwotuijian";
    //我的作品
    public static final String INTO_WORK_LIST = "into_workList";
    //素描
    public static final String CLICK_REMARK_SUMIAO = "click_remark_sumiao";
    //速写
    public static final String CLICK_REMARK_SUXIE = "click_remark_suxie";
    //色彩
    public static final String CLICK_REMARK_SECAI = "click_remark_secai";

    //人物信息
    public static final String INTO_PERSON = "into_person";

    //素描
    public static final String INTO_FOLLOW_SUMIAO = "into_followSumiao";
    //速写
    public static final String INTO_FOLLOW_SUXIE = "into_followSuxie";
    //色彩
    public static final String INTO_FOLLOW_SECAI = "into_followSecai";
    //速写
    public static final String CLICK_CRUNCHIES_SUXIE = "click_crunchiesSuxie";
    //色彩
    public static final String CLICK_CRUNCHIES_SECAI = "click_crunchiesSecai";
    //素描
    public static final String CLICK_CRUNCHIES_SUMIAO = "click_crunchiesSumiao";
    //批改列表
    public static final String INTO_COREECT_LIST = "into_correctList";
    //总评
    public static final String CLICK_CORRECT_ZONGPING = "click_correct_zongping";
    //筛选
    public static final String CLICK_CORRECTDEL_Filtrate = "click_correctFiltrate";
    //进入更多活动
    public static final String CLICK_CORRECT_GOTO_MOREACTIVITY = "click_correct_goto_moreactivity";
    //进入批改按钮
    public static final String CLICK_CORRECT_SHOW_CORBTN = "click_correct_show_corbtn";
    //批改Ad
    public static final String CLICK_CORRECT_AD = "click_correctAd";
    //批改详情按钮
    public static final String CLICK_CORRECTDEL_CORBTN = "click_correctdel_corbtn";
    //批改详情收藏
    public static final String CLICK_CORRECTDEL_COLLECT = "click_correctdel_collect";
    //批改详情踩
    public static final String CLICK_CORRECTDEL_STEP = "click_correctdel_step";
    //批改详情推荐批改
    public static final String CLICK_CORRECTDEL_TUICORRECT = "click_correctdel_tuicorrect";
    //批改详情分享
    public static final String CLICK_CORRECTDEL_SHARE = "click_correctdel_share";
    //设计
    public static final String INTO_FOLLOW_SHEJI = "into_followSheji";
    //点进Ad
    public static final String CLICK_WORK_AD = "click_workAd";
    //素材
    public static final String INTO_MATERIAL = "into_materail";
    //素材速写
    public static final String INTO_MATERIAL_SUXIE = "into_materialSuxie";
    //素材素描
    public static final String INTO_MATERIAL_SUMIAO = "into_materialSumiao";
    //素材色彩
    public static final String INTO_MATERIAL_SECAI = "into_materialSecai";
    //素材设计
    public static final String INTO_MATERIAL_SHEJI = "into_materialSheji";
    //素材照片
    public static final String INTO_MATERIAL_ZHAOPIAN = "into_materialZhaopian";
    //素材创作
    public static final String INTO_MATERIAL_CHUANGZUO = "into_materialChuangzuo";
    //素材推荐
    public static final String INTO_MATERIAL_RECOMMEND = "into_materialRecommend";
    //活动详情
    public static final String CLICK_ACTIVITY_ITEM_CONTENT = "click_activity_item_content";
    //点动态
    public static final String CLICK_DYNAMIC_ITEM_CONTENT = "click_dynamic_item_content";
    //点头像
    public static final String CLICK_DYNAMIC_ITEM_TOUXIANG = "click_dynamic_item_touxiang";
    //进入临摹页
    public static final String INTO_FOLLOW_DRAW = "into_followDraw";
    //我的消息
    public static final String CLICK_MY_MSG = "click_myMSG";
    //登录
    public static final String CLICK_LOGIN_ACTION = "click_login_action";
    //浏览登录页
    public static final String BROWSE_LOGIN_PAGE = "browse_login_page";
    //注册
    public static final String CLICK_REGISTER_ACTION = "click_register_action";
    //完成注册
    public static final String CLICK_REGISTER_FINISH_ACTION = "click_register_finish_action";
    /**
     * This and the next value begin with browse_, not click_, so they never equal the
     * click_register_action or click_register_finish_action strings above even though the
     * remaining words overlap.
     */
    public static final String BROWSE_REGISTER_PAGE = "browse_register_page";
    public static final String BROWSE_REGISTER_FINISH_PAGE = "browse_register_finish_page";

    //图片旋转
    public static final String CLICK_PICTURE_CORP_XUANZHUAN = "click_picture_corp_xuanzhuan";
    //图片裁剪
    public static final String CLICK_PICTURE_CORP_CAIJIAN = "click_picture_corp_caijian";


    //个人页--点击我的创作
    public static final String CLICK_ME_WORK_BUTTON = "click_me_work_button";
    /**
     * Like CLICK_ME_WORK_BUTTON, each value in this run has the form click_me_ plus a word plus
     * _button; matching is on the whole string and is case-sensitive.
     */
    public static final String CLICK_ME_STUDY_BUTTON = "click_me_study_button";
    public static final String CLICK_ME_COLLECT_BUTTON = "click_me_collect_button";
    public static final String CLICK_ME_FOLLOW_BUTTON = "click_me_follow_button";
    public static final String CLICK_ME_ORDER_BUTTON = "click_me_order_button";
    public static final String CLICK_ME_TICKET_BUTTON = "click_me_ticket_button";
    public static final String CLICK_ME_GOLD_BUTTON = "click_me_gold_button";
    public static final String CLICK_ME_FEEDBACK_BUTTON = "click_me_feedback_button";
    public static final String CLICK_ME_ABOUT_BUTTON = "click_me_about_button";
    public static final String CLICK_ME_SETTING_BUTTON = "click_me_setting_button";
    public static final String CLICK_ME_INVITE_BUTTON = "click_me_invite_button";

    /**
     * The four correct values differ only in the subject word between click_me_correct_ and
     * _button, so code that picks one by subject must choose among exactly these four.
     */
    public static final String CLICK_ME_CORRECT_DRAWING_BUTTON = "click_me_correct_drawing_button";
    public static final String CLICK_ME_CORRECT_SKETCH_BUTTON = "click_me_correct_sketch_button";
    public static final String CLICK_ME_CORRECT_COLOUR_BUTTON = "click_me_correct_colour_button";
    public static final String CLICK_ME_CORRECT_DESIGN_BUTTON = "click_me_correct_design_button";
    /**
     * Unlike its neighbours, this value starts with click_personal_ rather than click_me_, so a
     * check for the click_me_ prefix leaves it out.
     */
    public static final String CLICK_PERSONAL_COURSE_BUTTON = "click_personal_course_button";
    public static final String CLICK_ME_GROUP_BUTTON = "click_me_group_button";
    public static final String CLICK_ME_WEBSITE_BUTTON = "click_me_website_button";
    public static final String CLICK_ME_DOWNLOAD_BUTTON = "click_me_download_button";

    //首页
    public static final String CLICK_HOME_AD = "click_home_ad";
    /**
     * CLICK_HOME_JINGJIANG is a leading part of the _MORE and _ITEM values below it, so a
     * startsWith test on it also matches those two; the same holds for the BOOKS, FOLLOW, TUKU and
     * LIVE groups.
     */
    public static final String CLICK_HOME_JINGJIANG = "click_home_jingjiang";
    public static final String CLICK_HOME_JINGJIANG_MORE = "click_home_jingjiang_more";
    public static final String CLICK_HOME_JINGJIANG_ITEM = "click_home_jingjiang_item";
    public static final String CLICK_HOME_WENDA = "click_home_wenda";
    public static final String CLICK_HOME_BOOKS = "click_home_books";
    public static final String CLICK_HOME_BOOKS_MORE = "click_home_books_more";
    public static final String CLICK_HOME_BOOKS_ITEM = "click_home_books_item";
    public static final String CLICK_HOME_FOLLOW = "click_home_follow";
    public static final String CLICK_HOME_FOLLOW_MORE = "click_home_follow_more";
    public static final String CLICK_HOME_FOLLOW_ITEM = "click_home_follow_item";
    public static final String CLICK_HOME_TUKU = "click_home_tuku";
    public static final String CLICK_HOME_TUKU_MORE = "click_home_tuku_more";
    public static final String CLICK_HOME_TUKU_ITEM = "click_home_tuku_item";
    /**
     * This value has no _more or _item partner in the lines that follow.
     */
    public static final String CLICK_HOME_YIZHAO = "click_home_yizhao";
    public static final String CLICK_HOME_LIVE = "click_home_live";
    public static final String CLICK_HOME_LIVE_MORE = "click_home_live_more";
    public static final String CLICK_HOME_LIVE_ITEM = "click_home_live_item";
    public static final String CLICK_HOME_HUODONG = "click_home_huodong";
    /**
     * The lesson values come only as _more and _item; no plain click_home_lesson value is
     * declared.
     */
    public static final String CLICK_HOME_LESSON_MORE = "click_home_lesson_more";
    public static final String CLICK_HOME_LESSON_ITEM = "click_home_lesson_item";
    /**
     * Like the other home values, this one starts with click_home_, so a prefix test on
     * click_home_ includes it.
     */
    public static final String CLICK_HOME_TUTORING_TEACHER = "click_home_tutoring_teacher";
    //    动态列表
    public static final String BROWSE_DYNAMIC_PAGE = "browse_dynamic_page";
    //    点评榜单
    public static final String BROWSE_BANGDAN_RIBANG = "browse_bangdan_ribang";
    /**
     * The three bangdan values share browse_bangdan_ and differ only in their last segment.
     */
    public static final String BROWSE_BANGDAN_ZHOUBANG = "browse_bangdan_zhoubang";
    public static final String BROWSE_BANGDAN_YUEBANG = "browse_bangdan_yuebang";

    //    主页-搜索
    public static final String BROWSE_HOME_SEARCH = "browse_home_search";
    /**
     * This shares the browse_home_ prefix with BROWSE_HOME_SEARCH; only the last word tells them
     * apart.
     */
    public static final String BROWSE_HOME_REMARK = "browse_home_remark";

    //    动态列表
    public static final String CLICK_FOLLOW_ALL_ITEM_CONTENT = "click_follow_all_item_content";
    //    问答列表
    public static final String CLICK_QA_ITEM_CONTENT = "click_QA_item_content";
    //    文章列表
    public static final String CLICK_ARTICLE_RECOMMEND_CONTENT = "click_article_recommend_content";
    /**
     * Matches the recommend/other split used by the material list values further down; each value
     * is a separate string, and a prefix test on click_article_ returns both.
     */
    public static final String CLICK_ARTICLE_OTHER_CONTENT = "click_article_other_content";
    //    图书列表
    public static final String CLICK_BOOKS_ITEM_CONTENT = "click_books_item_content";
    //    美苑直播
    public static final String CLICK_LIVE_ITEM_CONTENT = "click_live_item_content";

    //    同学点评
    public static final String CLICK_REMARK_DETAIL_LESSON = "click_remark_detail_lesson";
    /**
     * Every value from here to the voice entries starts with click_remark_detail_, except the
     * item_all_voice one, which starts with click_remark_item_; it therefore differs from
     * CLICK_REMARK_DETAIL_ALL_VOICE in the middle segment only.
     */
    public static final String CLICK_REMARK_DETAIL_FANLITU = "click_remark_detail_fanlitu";
    public static final String CLICK_REMARK_DETAIL_JINGCAIPIGAI = "click_remark_detail_jingcaipigai";
    public static final String CLICK_REMARK_DETAIL_SHOUCANG = "click_remark_detail_shoucang";
    public static final String CLICK_REMARK_DETAIL_FOLLOW = "click_remark_detail_follow";
    public static final String CLICK_REMARK_DETAIL_ALL_VOICE = "click_remark_detail_all_voice";
    public static final String CLICK_REMARK_DETAIL_ITEM_VOICE = "click_remark_detail_item_voice";
    public static final String CLICK_REMARK_ITEM_ALL_VOICE = "click_remark_item_all_voice";
    /**
     * Uses browse_ while the rest of the remark-detail group uses click_, so it never compares
     * equal to any of them.
     */
    public static final String BROWSE_REMARK_DETAIL_PAGE = "browse_remark_detail_page";

    //    素材列表
    public static final String CLICK_MATERIAL_RECOMMEND_CONTENT = "click_material_recommend_content";
    /**
     * Has the same shape as the article list pair: click_, then the list name, then
     * recommend_content or other_content.
     */
    public static final String CLICK_MATERIAL_OTHER_CONTENT = "click_material_other_content";

    //    课程页直播
    public static final String CLICK_LESSON_LIVE_ITEM_CONTENT = "click_lesson_live_item_content";
    /**
     * Both the live more value and the banner value start with click_lesson_, but only the live
     * item and live more values share click_lesson_live_.
     */
    public static final String CLICK_LESSON_LIVE_MORE = "click_lesson_live_more";
    public static final String CLICK_LESSON_RECOMMEND_BANNER = "click_lesson_recommend_banner";

    /**
     * Each BROWSE_LESSON_PAGE_n value equals BROWSE_LESSON_PAGE followed by the digit n; for
     * example, BROWSE_LESSON_PAGE + 3 yields "browse_lesson_page_index_3", the same text as
     * BROWSE_LESSON_PAGE_3.
     */
    public static final String BROWSE_LESSON_PAGE_0 = "browse_lesson_page_index_0";
    public static final String BROWSE_LESSON_PAGE_1 = "browse_lesson_page_index_1";
    public static final String BROWSE_LESSON_PAGE_2 = "browse_lesson_page_index_2";
    public static final String BROWSE_LESSON_PAGE_3 = "browse_lesson_page_index_3";
    public static final String BROWSE_LESSON_PAGE_4 = "browse_lesson_page_index_4";
    public static final String BROWSE_LESSON_PAGE_5 = "browse_lesson_page_index_5";
    public static final String BROWSE_LESSON_PAGE_6 = "browse_lesson_page_index_6";
    /**
     * The bare prefix of the numbered lesson values. Appending an int adds its decimal digits, so
     * index 10 gives "browse_lesson_page_index_10", which no named constant here holds. Such a
     * result is built at run time, so it has to be compared with equals, not ==, against the named
     * constants.
     */
    public static final String BROWSE_LESSON_PAGE = "browse_lesson_page_index_";
    public static final String BROWSE_LESSON_PAGE_7 = "browse_lesson_page_index_7";
    public static final String BROWSE_LESSON_PAGE_8 = "browse_lesson_page_index_8";

    /**
     * Numbered series from 0 to 4; each value is BROWSE_ONE_TRICKS_TAB plus the tab digit.
     */
    public static final String BROWSE_ONE_TRICKS_TAB_0 = "browse_one_tricks_tab_0";
    public static final String BROWSE_ONE_TRICKS_TAB_1 = "browse_one_tricks_tab_1";
    public static final String BROWSE_ONE_TRICKS_TAB_2 = "browse_one_tricks_tab_2";
    public static final String BROWSE_ONE_TRICKS_TAB_3 = "browse_one_tricks_tab_3";
    public static final String BROWSE_ONE_TRICKS_TAB_4 = "browse_one_tricks_tab_4";
    /**
     * Prefix for the tab values above; BROWSE_ONE_TRICKS_TAB + 5 gives "browse_one_tricks_tab_5",
     * which matches none of the five named ones.
     */
    public static final String BROWSE_ONE_TRICKS_TAB = "browse_one_tricks_tab_";

    /**
     * Same scheme as the tab series, with _content_ before the digit, so a browse value and a
     * click value for the same tab never share a string.
     */
    public static final String CLICK_ONE_TRICKS_TAB_CONTENT_0 = "click_one_tricks_tab_content_0";
    public static final String CLICK_ONE_TRICKS_TAB_CONTENT_1 = "click_one_tricks_tab_content_1";
    public static final String CLICK_ONE_TRICKS_TAB_CONTENT_2 = "click_one_tricks_tab_content_2";
    public static final String CLICK_ONE_TRICKS_TAB_CONTENT_3 = "click_one_tricks_tab_content_3";
    public static final String CLICK_ONE_TRICKS_TAB_CONTENT_4 = "click_one_tricks_tab_content_4";
    /**
     * Prefix for the content series; concatenating index 2 reproduces
     * CLICK_ONE_TRICKS_TAB_CONTENT_2 exactly.
     */
    public static final String CLICK_ONE_TRICKS_TAB_CONTENT = "click_one_tricks_tab_content_";

    /**
     * The into_ and click_ forms of abilityMode are distinct strings that differ only in that
     * prefix.
     */
    public static final String INTO_ABILITY_MODE = "into_abilityMode";
    public static final String CLICK_ABILITY_MODE = "click_abilityMode";
    /**
     * Most values in this group start with click_itemAbilityMaterial_. The _AD_MATERIAL value has
     * another form, and the _LIST value has no underscore before List, so a prefix test on
     * click_itemAbilityMaterial_ matches neither of those two.
     */
    public static final String CLICK_ABILITY_MATERIAL_BOOKS = "click_itemAbilityMaterial_Books";
    public static final String CLICK_ABILITY_MATERIAL_MOREBOOKS = "click_itemAbilityMaterial_MoreBooks";
    public static final String CLICK_ABILITY_MATERIAL_AD = "click_itemAbilityMaterial_Ad";
    public static final String CLICK_ABILITY_MATERIAL_ZUIJINCORRECT = "click_itemAbilityMaterial_zuijincorrect";
    public static final String CLICK_ABILITY_MATERIAL_STEP = "click_itemAbilityMaterial_Step";
    public static final String CLICK_ABILITY_MATERIAL_EXPLAIN = "click_itemAbilityMaterial_Explain";
    public static final String CLICK_ABILITY_MATERIAL_MODEL = "click_itemAbilityMaterial_Model";
    public static final String CLICK_AD_MATERIAL = "click_material_ad";
    public static final String CLICK_ABILITY_MATERIAL_LIST = "click_itemAbilityMaterialList";

    /**
     * "into_article" is a leading part of "into_articleDetail", so a startsWith check on
     * INTO_ARTICLE also accepts the detail value, while equals keeps them apart.
     */
    public static final String INTO_ARTICLE = "into_article";
    public static final String INTO_ARTICLE_DETAIL = "into_articleDetail";

    /**
     * Each value in this block starts with browse_tutoring_teacher_ and names a separate page or
     * step by its final segment.
     */
    public static final String BROWSE_TUTORING_TEACHER_LIST = "browse_tutoring_teacher_list";
    public static final String BROWSE_TUTORING_TEACHER_DETAIL_PAGE = "browse_tutoring_teacher_detail_page";
    public static final String BROWSE_TUTORING_TEACHER_PAY_PAGE = "browse_tutoring_teacher_pay_page";
    public static final String BROWSE_TUTORING_TEACHER_MATERIAL_PAGE = "browse_tutoring_teacher_material_page";
    public static final String BROWSE_TUTORING_TEACHER_TIME = "browse_tutoring_teacher_time";

    public static final String CLICK_TUTORING_TEACHER_DETAIL_EVALUATE = "browse_tutoring_teacher_detail_evaluate";
    /**
     * These tutoring values use click_tutoring_teacher_; some end in _action and some do not, so
     * any lookup has to use the exact value.
     */
    public static final String CLICK_TUTORING_TEACHER_MATERIAL_NEXT = "click_tutoring_teacher_material_next";
    public static final String CLICK_TUTORING_TEACHER_TIME_SURE = "click_tutoring_teacher_time_sure";
    public static final String CLICK_TUTORING_TEACHER_APPOINTMENT = "click_tutoring_teacher_appointment_action";
    public static final String CLICK_TUTORING_TEACHER_ICON = "click_tutoring_teacher_icon_action";
    public static final String CLICK_TUTORING_TEACHER_PAY_ACTION = "click_tutoring_teacher_pay_action";
    public static final String CLICK_TUTORING_TEACHER_RESULT_ICON = "click_tutoring_teacher_icon_action";
    public static final String CLICK_TUTORING_TEACHER_RESULT_APPOINTMENT = "click_tutoring_teacher_result_appointment";
    public static final String CLICK_TUTORING_TEACHER_RESULT_MORE = "click_tutoring_teacher_more";

    /**
     * The click_my family uses camelCase after click_, separate from the click_me_..._button
     * family: CLICK_MY_WORK is "click_myWork" and CLICK_ME_WORK_BUTTON is "click_me_work_button",
     * so the two never compare equal.
     */
    public static final String CLICK_MY_SETTING = "click_mySetting";
    public static final String CLICK_MY_USER_HOME = "click_myUserHome";
    public static final String CLICK_MY_INFO = "click_myInfo";
    public static final String CLICK_MY_COLLECTION = "click_myCollection";
    public static final String CLICK_MY_ATTENTION = "click_myAttention";
    public static final String CLICK_MY_FOLLOW = "click_myFollow";
    public static final String CLICK_MY_WORK = "click_myWork";
    public static final String CLICK_MY_CORRECTION = "click_myCorrection";
    public static final String CLICK_MY_FEED_BACK = "click_myFeedBack";
    public static final String CLICK_MY_GROUP = "click_myGroup";
    public static final String CLICK_MY_GOLD = "click_myGold";
    /**
     * This value, like the others in the group, mixes capitals into its text, and String.equals is
     * case-sensitive, so a lower-case spelling would not match it.
     */
    public static final String CLICK_MY_IMAGE_EXAMPLE = "click_myImageExample";

    /**
     * The four evaluation values share click_evaluation_ and differ only in their final word.
     */
    public static final String CLICK_EVALUATION_GOOD = "click_evaluation_good";
    public static final String CLICK_EVALUATION_FEEDBACK = "click_evaluation_feedback";
    public static final String CLICK_EVALUATION_REFUSED = "click_evaluation_refused";
    public static final String CLICK_EVALUATION_CLOSE = "click_evaluation_close";
    /**
     * Stands alone, with no browse_ or into_ partner in this class.
     */
    public static final String CLICK_SPLASH_AD = "click_splash_ad";
    /**
     * Both userhome values share click_userhome_ and end in btn without an underscore, unlike the
     * _button ending used by the click_me_ group.
     */
    public static final String CLICK_USERHOME_CORBTN = "click_userhome_corbtn";
    public static final String CLICK_USERHOME_SIXINBTN = "click_userhome_sixinbtn";


}
