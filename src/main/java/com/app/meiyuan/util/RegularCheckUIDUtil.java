package com.app.meiyuan.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 正则校验工具
 */
public class RegularCheckUIDUtil {

    /**
     * 手机号: 11 digits starting with 1
     */
    private static final Pattern MOBILE_PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean checkMobilePhone(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE_PHONE.matcher(phone).matches();
    }
}
