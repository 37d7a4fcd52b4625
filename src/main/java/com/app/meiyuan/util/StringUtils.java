package com.app.meiyuan.util;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

/**
 * 字符串相关工具
 */
public class StringUtils {

    private static final String[] NUMBERS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    /**
     * 阿拉伯数字转中文数字, e.g. 3 -> 三, 10 -> 十, 12 -> 十二, 20 -> 二十, 105 -> 一百零五.
     * Numbers from 10000 on are returned as digits.
     */
    public static String convert(int number) {
        if (number < 0 || number >= 10000) {
            return String.valueOf(number);
        }
        if (number == 0) {
            return NUMBERS[0];
        }
        StringBuilder sb = new StringBuilder();
        String digits = String.valueOf(number);
        boolean zero = false;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            int unit = digits.length() - 1 - i;
            if (d == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                sb.append(NUMBERS[0]);
                zero = false;
            }
            // 10..19 read 十, 十一 ... rather than 一十
            if (!(d == 1 && unit == 1 && i == 0)) {
                sb.append(NUMBERS[d]);
            }
            sb.append(UNITS[unit]);
        }
        return sb.toString();
    }

    /**
     * Formats a byte count as B, KB, MB or GB with two decimals, e.g. 1572864 -> "1.50MB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 系统通知是否打开
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 读取assets目录下的json文件; null when the file cannot be read.
     */
    public static String readAssetsJson(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 去掉多余的0和小数点, e.g. "19.50" -> "19.5", "100.00" -> "100".
     */
    public static String subZeroAndDot(String s) {
        if (s != null && s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }
}
