package com.app.meiyuan.util;

import java.util.regex.Pattern;

/**
 * 字符串校验：长度按字符计，汉字等全角字符算 2 个
 */
public class StringCheckUtil {

    /**
     * Characters a URL may hold that are not wanted in a local file name.
     */
    private static final Pattern SPEC_CHARS = Pattern.compile(
            "[\\s`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"！￥…（）—【】‘；：”“’。，、？]");

    /**
     * Counts a character outside ASCII as 2 and every other character as 1, so "ab中" is 4.
     * Null counts as 0.
     */
    public static int getLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) > 0x7f ? 2 : 1;
        }
        return length;
    }

    /**
     * True when the text is at most maxLength by getLength, so a limit of 240 allows 120 汉字.
     */
    public static boolean validateStrByLength(String str, int maxLength) {
        return getLength(str) <= maxLength;
    }

    /**
     * Removes punctuation and blanks, so the result can name a local cache file; the same input
     * always gives the same name.
     */
    public static String replaceSpecStr(String str) {
        if (str == null) {
            return null;
        }
        return SPEC_CHARS.matcher(str).replaceAll("");
    }
}
