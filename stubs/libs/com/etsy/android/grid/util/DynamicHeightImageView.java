/*
 * A positive height from setHeight forces an exact measured height; zero or less measures
 * normally.
 */
package com.etsy.android.grid.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Replacement for the grid library's DynamicHeightImageView, which in the served version lacks
 * setHeight (build/aapt.sh leaves the served class out): an ImageView whose height the app sets
 * in pixels, e.g. from a picture's aspect ratio; it keeps the width it is given.
 */
public class DynamicHeightImageView extends ImageView {
    private int mHeight;

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeight(int height) {
        if (mHeight != height) {
            mHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mHeight > 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
