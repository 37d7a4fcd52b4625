package com.app.meiyuan.config;

/**
 * 偏好文件的名
 */
public class PrefDefine {
    /**
     * app 偏好文件
     */
    public static final String PREF_FILE = "the_pref";//app的偏好文件
}
