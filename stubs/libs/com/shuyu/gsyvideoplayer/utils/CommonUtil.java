package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;

import java.io.File;

/** Stand-in for the GSY video player's helpers (not served). */
public class CommonUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void deleteFile(String filePath) {
        delete(new File(filePath));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
