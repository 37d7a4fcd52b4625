/*
 * Reports on the primary external storage: whether it is mounted, its total and free space as
 * text, and a directory to write to. Sizes are the StatFs block size times the block count,
 * formatted by Formatter. unitToEnglish then replaces the Chinese unit words that Formatter
 * returns under a Chinese locale with English abbreviations.
 */
package com.app.meiyuan.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import java.io.File;

public class SDCardPressUtils {
    /**
     * sd卡是否可用
     */
    public static boolean isSdSafe() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取“sd卡”的空间大小
     */
    public static String getTotalSize(Context context) {
        File path = Environment.getExternalStorageDirectory();//取得sdcard文件路径
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // Both factors are long, so the product does not overflow int. For example, 4096-byte
        // blocks times 15,000,000 blocks is 61,440,000,000 bytes, about 61 GB.
        long totaltSpace = blockSize * totalBlocks;
        Log.i("oye", "总空间 = " + Formatter.formatFileSize(context, totaltSpace));
        return unitToEnglish(Formatter.formatFileSize(context, totaltSpace));
    }

    /**
     * 获取“sd卡”的可用空间大小
     */
    public static String getAvailableSize(Context context) {
        File path = Environment.getExternalStorageDirectory();//取得sdcard文件路径
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long availableSpace = blockSize * availableBlocks;
        Log.i("oye", "可用空间 = " + Formatter.formatFileSize(context, availableSpace));
        return unitToEnglish(Formatter.formatFileSize(context, availableSpace));
    }

    public String getSdPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static File getSdFile() {
        // When external storage is not mounted, this falls back to the download cache directory.
        return isSdSafe() ? Environment.getExternalStorageDirectory() : Environment.getDownloadCacheDirectory();
    }

    /**
     * 将大小单位转换成英文的缩写
     */
    public static String unitToEnglish(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // The longer unit words are checked first because each of them contains the plain byte
        // word, which the last branch would otherwise match. At most one replacement is made, and
        // empty or null input returns null.
        if (str.contains("吉字节")) {
            str = str.replace("吉字节", "GB");
        } else if (str.contains("兆字节")) {
            str = str.replace("兆字节", "MB");
        } else if (str.contains("千字节")) {
            str = str.replace("千字节", "KB");
        } else if (str.contains("字节")) {
            str = str.replace("字节", "B");
        }
        return str;
    }

}
