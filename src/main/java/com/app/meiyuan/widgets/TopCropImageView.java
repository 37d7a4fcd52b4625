/*
 * Recomputes the image matrix whenever the view's frame or its drawable changes, the two events
 * that alter either side of the scale. The matrix is applied only while the scale type is MATRIX;
 * after another type is set, the matrix is left alone.
 */
package com.app.meiyuan.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 顶部对齐裁剪的ImageView：图片按宽高中较大的比例缩放铺满控件，从顶部开始显示，多出的下半部分被裁掉
 * （centerCrop的顶部版）。以ScaleType.MATRIX工作，构造时即设为MATRIX。
 */
public class TopCropImageView extends AppCompatImageView {

    public TopCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Recomputed after super stores the new size, since the matrix depends on width and
        // height.
        computeMatrix();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        computeMatrix();
    }

    private void computeMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || getScaleType() != ScaleType.MATRIX) {
            return;
        }
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        // Before the first layout the size is 0, and drawables without an intrinsic size report
        // -1, so the matrix waits until both are known.
        if (viewWidth <= 0 || viewHeight <= 0 || drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        // The larger ratio fills both sides: a 400x300 view with a 200x300 image gives max(2, 1) =
        // 2, a 400x600 image whose lower 300 px are cut off.
        float scale = Math.max((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // 横向居中，纵向从顶部开始
        matrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, 0);
        // The vertical shift stays 0 so the top is kept; an 800x300 image in the same view keeps
        // scale 1 and moves by (400 - 800) / 2 = -200.
        setImageMatrix(matrix);
    }
}
