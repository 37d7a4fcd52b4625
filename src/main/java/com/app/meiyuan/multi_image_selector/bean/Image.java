package com.app.meiyuan.multi_image_selector.bean;

import android.text.TextUtils;

/**
 * 相册里的一张图片（来自MediaStore）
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

    /**
     * 路径相同即同一张图片
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Image)) {
            return false;
        }
        return TextUtils.equals(((Image) o).path, path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
