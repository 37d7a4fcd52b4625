/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * the external one too. Sizing and clearing both walk the tree recursively with the same null
 * checks, and getFormatSize turns the byte total into text.
 */
package com.app.meiyuan.mvp.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存（内部与外部 cache 目录）的大小与清理
 */
public class CacheUtils {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache is only read when mounted; getExternalCacheDir may still return null,
        // which getFolderSize counts as 0.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes what the folder holds; the folder itself is kept.
     */
    private static void deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are emptied before their own delete, since File.delete fails on a
                    // directory that still has entries.
                    deleteDir(child);
                    child.delete();
                }
            }
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null) {
            return size;
        }
        // listFiles returns null for a plain file or an unreadable folder, so such a root counts
        // as 0 bytes.
        File[] fileList = file.listFiles();
        if (fileList != null) {
            for (File f : fileList) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    /**
     * Below 1 KB shows "0K"; otherwise two decimals with KB, MB, GB or TB.
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = kiloByte;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Going through Double.toString into BigDecimal rounds the printed decimal half-up; e.g.
        // 1,536,000 bytes is 1500 KB, then 1.4648 MB, shown as "1.46MB", and the loop stops at TB
        // however large the value.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
