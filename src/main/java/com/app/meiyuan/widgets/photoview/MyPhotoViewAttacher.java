/*
 * Lets the parent compute the usual fitCenter base matrix, then, when top crop is on, replaces it
 * with a width-only scale. Because the super constructor calls updateBaseMatrix before this
 * class's fields are set, the first layout always uses fitCenter.
 */
package com.app.meiyuan.widgets.photoview;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 在PhotoViewAttacher上加了“顶部裁剪”：长图按控件宽度铺满、从顶部开始显示，
 * 而不是整张缩小居中
 */
public class MyPhotoViewAttacher extends PhotoViewAttacher {
    private boolean isSetTopCrop = false;

    public MyPhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }

    public void setIsSetTopCrop(boolean isSetTopCrop) {
        this.isSetTopCrop = isSetTopCrop;
    }

    /**
     * 按当前的裁剪方式重算基础矩阵
     */
    public void setUpdateBaseMatrix() {
        // setIsSetTopCrop does not recompute anything, so call this after changing the flag for
        // the new mode to take effect.
        updateBaseMatrix(getImageView().getDrawable());
    }

    @Override
    protected void updateBaseMatrix(Drawable d) {
        // The super call resets the zoom and pan first, so the top-crop matrix always starts from
        // scale 1.
        super.updateBaseMatrix(d);
        ImageView imageView = getImageView();
        if (!isSetTopCrop || d == null || imageView == null) {
            return;
        }
        float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        if (viewWidth <= 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        // For example, a view 400 wide and a drawable 800×3000 give scale 0.5, showing a 400×1500
        // image whose top-left corner sits at the view origin.
        float scale = viewWidth / d.getIntrinsicWidth();
        mBaseMatrix.setScale(scale, scale);
        // Needed because the super call already pushed the fitCenter matrix to the ImageView; no
        // clamping runs here, so the position is only corrected on the next gesture.
        imageView.setImageMatrix(getDisplayMatrix());
    }
}
