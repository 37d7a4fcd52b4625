package com.app.meiyuan.social;

/**
 * 活动（打卡、答疑语音）分享面板，由ShareUtils.shareDk打开；分享类型固定为活动分享，
 * 面板与ShareActivity相同。
 */
public class DkShareActivity extends ShareActivity {
}
