/*
 * Holds one gallery picture as read from MediaStore. Two Images are equal when their paths match,
 * and a non-Image argument falls back to identity equality.
 */
package com.app.meiyuan.multi_image_selector.bean;

import android.text.TextUtils;

/**
 * 图片实体
 */
public class Image {
    public String path;
    public String name;
    public long time;

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        try {
            Image other = (Image) o;
            return TextUtils.equals(this.path, other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
