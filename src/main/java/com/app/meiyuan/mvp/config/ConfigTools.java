/*
 * Groups constant values that are not interface settings: live SDK identifiers and a role name,
 * and the intent extra keys passed between screens.
 */
package com.app.meiyuan.mvp.config;

/**
 * 这里定义一些非接口的配置
 */
public class ConfigTools {


    public static class ConstantValue {
        /**
         * 直播SDKAPPId
         */
        public static final int TX_LIVE_APP_ID = 0;
        /**
         * 直播SDK的普通用户AccountType
         */
        public static final int TX_LIVE_ACCOUNT_TYPE = 0;

        public static final String ROLE_NORMAL_MEMBER = "LiveGuest";//定义的普通用户Role

    }

    /**
     * intent传值定义
     */
    public static class IntentExtras {
        /**
         * Key under which the live room id is passed in an intent; the sending and receiving
         * screens must use the same string.
         */
        public static final String LIVE_ROOM_ID = "live_room_id";
        /**
         * 开播时间
         */
        public static final String LIVE_START_TIME = "live_start_time";
        /**
         * 直播课主题
         */
        public static final String LIVE_TITLE = "live_title";

        /**
         * Keys for the teacher and student passed to a live screen.
         */
        public static final String LIVE_TEACHER = "live_teacher";
        public static final String LIVE_STUDENT = "live_student";
        /**
         * Keys for the curriculum evaluation type, question coach id, and main and auxiliary URLs.
         */
        public static final String CURRICULUM_EVALUATE_TYPE = "curriculum_evaluate_type";
        public static final String CURRICULUM_QUESTION_COACH_ID = "curriculum_question_coach_id";
        public static final String CURRICULUM_MAIN_URL = "curriculum_main_url";
        public static final String CURRICULUM_AUX_URL = "curriculum_aux_url";

        /**
         * Keys for a correction's id, evaluate content id and text, rating, tag and anonymous
         * flag.
         */
        public static final String CORRECTION_ID = "correction_id";
        public static final String CORRECTION_EVALUATE_CONTENT_ID = "correction_evaluate_content_id";
        public static final String CORRECTION_EVALUATE_CONTENT = "correction_evaluate_content";
        public static final String CORRECTION_RATING = "correction_rating";
        public static final String CORRECTION_EVALUATE_TAG = "correction_evaluate_tag";
        public static final String CORRECTION_ANONYMOUS = "correction_anonymous";
        /**
         * Keys describing a folder: its id, content number, name and look number.
         */
        public static final String FOLDER_ID = "folder_id";
        public static final String FOLDER_CONTENT_NUM = "folder_content_num";
        public static final String FOLDER_NAME = "folder_name";
        public static final String FOLDER_LOOK_NUM = "folder_look_num";
        /**
         * 用户个人信息
         */
        public static final String USER_ID = "user_id";
        public static final String USER_NAME = "user_name";

        /**
         * Collection keys are the short strings type and tid, unlike the prefixed keys above, so
         * another extra with the same name in one intent would overwrite them.
         */
        public static final String COLLECTION_TYPE = "type";
        public static final String COLLECTION_T_ID = "tid";
    }
}
