package com.app.meiyuan.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，用于密码和请求签名
 */
public class MD5Util {

    /**
     * Returns the MD5 of the UTF-8 bytes as 32 lower-case hex digits, or null when the digest is
     * not available.
     */
    public static String encode(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return SHA1Util.toHex(md.digest(str.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
