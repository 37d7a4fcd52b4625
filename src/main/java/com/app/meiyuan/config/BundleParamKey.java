/*
 * Holds shared string constants, most of them short lowercase key names, so that code storing a
 * value and code reading it back use the same literal instead of retyping it. Each value is fixed
 * at compile time, and callers match on the exact string, case included. The nested class keeps a
 * second group of keys in its own namespace.
 */
package com.app.meiyuan.config;

public class BundleParamKey {
    public static final String URL = "url";
    public static final String JSON = "json";
    public static final String HIS_UID = "his_uid";
    public static final String UID = "uid";
    public static final String TOKEN = "token";
    public static final String PHONE = "phone";
    public static final String CAPTCHA = "captcha";
    public static final String FLAG = "flag";
    public static final String WORKS_TYPE_FIRST = "works_type_first";
    public static final String WORKS_TYPE_SECOND = "works_type_second";
    public static final String SECOND_CATALOG = "second_catalog";
    public static final String TOP_CATALOG = "top_catalog";
    public static final String IMAGE_BITMAP = "image_bitmap";
    /**
     * The string differs from the constant's name, so anything that reads this value by literal
     * must use the value shown, not the name.
     */
    public static final String FROM_ACTIVITY = "from_whare_activity";
    public static final String PHOTO = "photo";
    public static final String IMAGE_TAG = "image_tag";
    public static final String HAS_CHECK_PHOTO = "has_check_photo";
    public static final String PHOTO_INDEX = "photo_index";
    public static final String PHOTO_SELECT_FOR_RESULT = "photo_select_for_result";
    public static final String CHOOSE_TYPE ="choose_type";
    public static final String CHOOSE_MULTI ="choose_multi";
    public static final String MAX_SELECT_COUNT ="max_select_count";
    public static final String FOLLOW_TYPE = "follow_type";
    public static final String FOLDERID = "folderid";
    public static final String RIDS = "rids";
    public static final String RN = "rn";
    public static final String CORRECTID = "correctid";
    public static final String PID = "pid";
    public static final String SEARCH_KEYWORD = "search_keyword";
    /**
     * Unlike most keys here this value is camelCase, and matching is case-sensitive, so
     * "isFromPush" and "isfrompush" are different keys.
     */
    public static final String IS_FROM_PUSH = "isFromPush";
    public static final String EX_PIC ="ex_pic";
    public static final String EX_PICS ="ex_pics";
    public static final String EX_COURSE = "ex_course";
    public static final String EX_COURSES = "ex_courses";
    /**
     * The value mixes cases ("teacher_INFO"), so it must be copied exactly when written or read
     * without this constant.
     */
    public static final String ARG_TEACHER_INFO = "teacher_INFO";

    public static final String UKIND ="ukind";
    public static final String UKIND_VERIFY ="ukind_verify";
    public static final String FROM_SQUARE ="from_square_activity";
    public static final String SNAME ="sname";
    public static final String TAGS="tags";
    public static final String WORK_TAGS="work_tags";
    public static final String WORK_TAG_STATUS ="work_tag_status";

    public static final String NEWSID = "newsid";
    public static final String LESSONID = "lessonid";
    public static final String TID = "tid";
    public static final String SUBTYPEID = "subtypeid";
    public static final String MAINTYPEID = "maintypeid";

    public static final String REASONID = "reasonid";
    /**
     * The stored key is the short form "tname", not "titlename".
     */
    public static final String TITLENAME = "tname";

    /**
     * This value is a slash-separated path rather than a single word, unlike the other keys.
     */
    public static final String LIVE_COMMENT_MANAGE = "/video/live/blacklist";

    /**
     * Its CORRECTID holds the same string "correctid" as the outer BundleParamKey.CORRECTID, so a
     * value put under one is found under the other.
     */
    public static class CorrentKey{
        public static final String CORRECTID = "correctid";
        public static final String CORRECT_IMAGE_INFO ="imageinfo";
        public static final String MAJORCMT_ID = "majorcmt_id";
        public static final String EXAMPLE_PICS ="example_pics";
        public static final String POINTCMT_IDS = "pointcmt_ids";
        public static final String CORRECT_PIC_RID = "correct_pic_rid";
    }
}
