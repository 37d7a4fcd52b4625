/*
 * Reports every setImageDrawable call, null included, to a Delegate, which can then recompute its
 * matrices for the new image.
 */
package com.app.meiyuan.widgets.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 看大图用的ImageView：每次换图（包括Glide把加载好的图放进来）都通知Delegate，
 * 让挂在上面的PhotoViewAttacher重算矩阵
 */
public class PrImageView extends ImageView {

    public interface Delegate {
        void onDrawableChanged(Drawable drawable);
    }

    private Delegate delegate;

    public PrImageView(Context context) {
        super(context);
    }

    public PrImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The delegate runs after super so the new drawable is already set when it reads the view.
        super.setImageDrawable(drawable);
        // The ImageView constructor may set an XML image before any delegate is set, hence the
        // null check.
        if (delegate != null) {
            delegate.onDrawableChanged(drawable);
        }
    }
}
