package com.app.meiyuan.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {
    private static final String TAG = "meiyuan";

    public static void e(Throwable e) {
        Log.e(TAG, e.getMessage(), e);
    }
}
