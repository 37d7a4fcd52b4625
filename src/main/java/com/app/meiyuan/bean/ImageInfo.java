/*
 * Stores an image url with an int width w and height h, both starting at 1 rather than 0.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    public String url;
    public int w = 1;
    public int h = 1;

    @Override
    public String toString() {
        return "ImageInfo{" +
                "url='" + url + '\'' +
                ", width=" + w +
                ", height=" + h +
                '}';
    }
}
