package com.app.meiyuan.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.config.Configer;

/**
 * 全局 Toast; may be called from any thread, the toast is always shown on the main thread.
 */
public class LToast {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        } else {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Shown only in debug builds (Configer.DEBUG).
     */
    public static void showDebugToast(String msg) {
        if (Configer.DEBUG) {
            showToast(msg);
        }
    }
}
