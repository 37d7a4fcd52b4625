/*
 * Public fields with no accessors or checks; null-test each one before reading.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;

/**
 * 图片的四种尺寸 s, n, l, t，任一可能为 null
 */
public class ImageItem implements Serializable {

    public ImageInfo s;
    public ImageInfo n;
    public ImageInfo l;
    public ImageInfo t;
}
