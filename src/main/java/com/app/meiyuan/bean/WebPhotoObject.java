package com.app.meiyuan.bean;

/**
 * url starts as an empty string and w and h as 0, so a missing value never reads as null.
 */
public class WebPhotoObject {
    public String url = "";  // 链接
    public int w = 0;        // 宽
    public int h = 0;        // 高
}
