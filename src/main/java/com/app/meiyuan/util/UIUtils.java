/*
 * Static helpers that read resources through the application instance, so callers need no Context,
 * plus one shared Handler for moving work onto the main thread.
 */
package com.app.meiyuan.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.app.meiyuan.base.BaseApplication;

/**
 * 界面工具，使用 Application 的资源
 */
public class UIUtils {
    /**
     * Bound to the main looper, so a task posted from any thread runs on the main thread, and
     * later rather than inline even when posted from it.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static Resources getResources() {
        return BaseApplication.getInstance().getResources();
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public static int dip2px(int dip) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 3 dip at density 1.5 gives 4.5 + 0.5, so 5
        // px.
        return (int) (dip * scale + 0.5f);
    }

    /**
     * The drawable with bounds set to its own size, ready for TextView.setCompoundDrawables.
     */
    public static Drawable getDrawableLeft(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Runs the task on the main thread.
     */
    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }
}
