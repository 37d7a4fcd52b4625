/*
 * Whichever setColor ran last fixes the type; the other field keeps its old value and is ignored
 * by readers that check getType first.
 */
package com.app.meiyuan.mvp.widgets.graffiti;

import android.graphics.Bitmap;
import android.graphics.Shader;

/**
 * 涂鸦画笔的颜色: a plain colour, or a bitmap used as the pen's texture with its tile modes.
 */
public class DrawColor {

    public enum Type {
        COLOR, BITMAP
    }

    private Type mType;
    private int mColor;
    private Bitmap mBitmap;
    /**
     * Both tile modes stay MIRROR unless the three-argument setColor changes them; setting a
     * bitmap without modes keeps whatever was set before.
     */
    private Shader.TileMode mTileX = Shader.TileMode.MIRROR;
    private Shader.TileMode mTileY = Shader.TileMode.MIRROR;

    public DrawColor(int color) {
        setColor(color);
    }

    public void setColor(int color) {
        mType = Type.COLOR;
        mColor = color;
    }

    public void setColor(Bitmap bitmap) {
        mType = Type.BITMAP;
        mBitmap = bitmap;
    }

    public void setColor(Bitmap bitmap, Shader.TileMode tileX, Shader.TileMode tileY) {
        setColor(bitmap);
        mTileX = tileX;
        mTileY = tileY;
    }

    public Type getType() {
        return mType;
    }

    public int getColor() {
        return mColor;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public DrawColor copy() {
        DrawColor color = new DrawColor(mColor);
        color.mType = mType;
        // The copy shares the same Bitmap object, not a duplicate of its pixels, so recycling it
        // affects both copies.
        color.mBitmap = mBitmap;
        color.mTileX = mTileX;
        color.mTileY = mTileY;
        return color;
    }
}
