/*
 * Swallows log messages: every method has an empty body, so nothing is output.
 */
package com.app.meiyuan.util;

public class LLog {
    private final static String TAG = "meiyuan";

    public static void d(String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void e(String msg) {
    }
    public static void e(String tag,String msg) {
    }
}
