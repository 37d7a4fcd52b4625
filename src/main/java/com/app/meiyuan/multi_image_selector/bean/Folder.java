/*
 * Holds one image folder's name, path, cover, images and count; two folders are equal when their
 * paths match.
 */
package com.app.meiyuan.multi_image_selector.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * Folder data struture
 */
public class Folder {
    public String name;
    public String path;
    public Image cover;
    public List<Image> images;
    public int size;

    @Override
    public boolean equals(Object o) {
        try {
            // A non-Folder argument throws ClassCastException, which falls back to identity
            // equality.
            Folder other = (Folder) o;
            return TextUtils.equals(other.path, path);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return super.equals(o);
        }

    }
}
