package com.app.meiyuan.mvp.framework.event;

/**
 * 我的：集赞享VIP
 */

public class VipInfoEvent {
}
