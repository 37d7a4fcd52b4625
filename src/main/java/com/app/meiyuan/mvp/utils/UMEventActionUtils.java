/*
 * Records a named event for the given context through the MobclickAgent analytics library.
 */
package com.app.meiyuan.mvp.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMEventActionUtils {
    public static void uMEventAction(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
