package com.umeng.socialize.utils;

import android.content.Context;

/** Stand-in for the Umeng share SDK (not served): the app's context, kept by UMShareAPI.get. */
public class ContextUtil {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static String getPackageName() {
        return sContext == null ? null : sContext.getPackageName();
    }
}
