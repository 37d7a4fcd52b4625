/*
 * A Glide transformation that blurs a picture. It scales the picture down by SAMPLING and averages
 * each pixel with its neighbours within RADIUS, channel by channel. It then scales the result back
 * to the input's own size. Working on the small copy keeps the blur loop cheap and widens the blur
 * on screen.
 */
package com.app.meiyuan.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 高斯模糊: shrinks the picture, box-blurs it and scales it back up (the user home header
 * background).
 */
public class BlurTransformation extends BitmapTransformation {
    /**
     * 8 means an 800x600 picture is blurred at 100x75.
     */
    private static final int SAMPLING = 8;
    /**
     * A radius of 3 gives a 7x7 window, so up to 49 pixels are averaged for each output pixel.
     */
    private static final int RADIUS = 3;

    public BlurTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Clamped to 1 so a picture smaller than 8 px still yields a 1x1 bitmap rather than a zero
        // size.
        int w = Math.max(1, toTransform.getWidth() / SAMPLING);
        int h = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
        int[] src = new int[w * h];
        int[] dst = new int[w * h];
        small.getPixels(src, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int xx = x + dx, yy = y + dy;
                        // Neighbours outside the picture are skipped rather than clamped. A corner
                        // pixel therefore averages only 4x4 = 16 pixels, and n stays at least 1
                        // because the pixel itself always counts.
                        if (xx < 0 || yy < 0 || xx >= w || yy >= h) continue;
                        int c = src[yy * w + xx];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                // Integer division truncates each average; the four channels are packed back into
                // one ARGB int.
                dst[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        Bitmap blurred = Bitmap.createBitmap(dst, w, h, Bitmap.Config.ARGB_8888);
        return Bitmap.createScaledBitmap(blurred, toTransform.getWidth(), toTransform.getHeight(), true);
    }

    @Override
    public String getId() {
        // Glide's cache key for the transformation; with no parameters, the class name alone is
        // enough.
        return getClass().getName();
    }
}
