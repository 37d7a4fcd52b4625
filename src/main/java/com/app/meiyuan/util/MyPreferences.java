package com.app.meiyuan.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.meiyuan.config.PrefDefine;

/**
 * 按页面类名记录的一次性标记：引导层是否已看过、活动弹窗是否已确认
 */
public class MyPreferences {
    private static final String GUIDED = "guided_";
    private static final String SHOWN = "dialog_shown_";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PrefDefine.PREF_FILE, Context.MODE_PRIVATE);
    }

    public static boolean activityIsGuided(Context context, String className) {
        return getPrefs(context).getBoolean(GUIDED + className, false);
    }

    public static void setIsGuided(Context context, String className) {
        getPrefs(context).edit().putBoolean(GUIDED + className, true).apply();
    }

    /**
     * True once setIsShow has been called for the class name.
     */
    public static boolean showDialog(Context context, String className) {
        return getPrefs(context).getBoolean(SHOWN + className, false);
    }

    public static void setIsShow(Context context, String className) {
        getPrefs(context).edit().putBoolean(SHOWN + className, true).apply();
    }
}
