/*
 * Touch events go to both a ScaleGestureDetector and a GestureDetector, and both change only
 * mSuppMatrix, the user's zoom and pan. After each change, checkAndDisplayMatrix clamps the image
 * to the view and pushes base × supp to the ImageView. updateBaseMatrix rebuilds the fitted base
 * and clears supp; the constructor, update(), setZoomable and every layout bounds change call it.
 * Subclasses override updateBaseMatrix to place the image another way.
 */
package com.app.meiyuan.widgets.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 给ImageView加上看大图的手势：双指缩放（1~3倍）、放大后拖动、双击在1倍和2倍之间切换、
 * 单击回调OnPhotoTapListener。图片先按fitCenter放进控件（基础矩阵），手势的变化叠加在其上。
 * 拖到图片边缘（或未放大）时把横向滑动交还给父控件，以便在ViewPager里翻页。
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    public static final float MIN_SCALE = 1.0f;
    public static final float MID_SCALE = 2.0f;
    public static final float MAX_SCALE = 3.0f;

    /**
     * Returned by checkAndDisplayMatrix; onScroll uses them to decide when to let the parent take
     * over the horizontal swipe.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    /**
     * 图片显示区域变化（缩放、拖动、换图）时回调，rect为图片当前在控件里的位置
     */
    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }

    /**
     * 单击回调：点在图片上时给出点击位置占图片宽高的比例（0~1），点在图片外时回调onOutsidePhotoTap
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }

    private ImageView mImageView;
    /**
     * Protected so a subclass can rewrite the fit; the displayed transform is this base followed
     * by mSuppMatrix.
     */
    protected final Matrix mBaseMatrix = new Matrix();
    /**
     * getScale reads only this matrix, so scale 1 means the image is at its fitted size.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Reused buffer: getDisplayMatrix overwrites and returns it each call, so callers must not
     * keep it.
     */
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Also reused: every getDisplayRect call overwrites and returns this same object.
     */
    private final RectF mDisplayRect = new RectF();
    private boolean mZoomEnabled = true;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private OnMatrixChangedListener mMatrixChangeListener;
    private OnPhotoTapListener mPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        // ImageView applies setImageMatrix only in MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // Zooming in is ignored at the maximum and zooming out at the minimum.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                    // The factor is clamped so the result stays within 1 to 3: at scale 2.8 a
                    // factor of 1.2 becomes 3/2.8 ≈ 1.07, landing on exactly 3.
                    factor = Math.max(MIN_SCALE / scale, Math.min(MAX_SCALE / scale, factor));
                    mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    checkAndDisplayMatrix();
                }
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning is skipped during a pinch so two-finger motion does not also drag the
                // image.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // Scroll distances are previous minus current position, hence the negation.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                int edge = checkAndDisplayMatrix();
                ViewParent parent = mImageView.getParent();
                // The parent may intercept again when the image fits the width, or when it sits
                // against the left edge and the finger moves right, or against the right edge and
                // the finger moves left.
                if (parent != null && (edge == EDGE_BOTH || (edge == EDGE_LEFT && distanceX < 0) || (edge == EDGE_RIGHT && distanceX > 0))) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2× goes to 2×, otherwise back to 1×: 1.5 goes to 2, and 2.5 goes to 1.
                setScale(getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mPhotoTapListener != null) {
                    RectF rect = getDisplayRect();
                    if (rect != null && rect.contains(e.getX(), e.getY())) {
                        // Position as a fraction of the image: with left 0 and width 400, a tap at
                        // x 100 gives 0.25.
                        mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
                                (e.getY() - rect.top) / rect.height());
                    } else {
                        mPhotoTapListener.onOutsidePhotoTap();
                    }
                }
                return true;
            }
        });
        // The view usually has no size yet, so the base stays identity until onLayoutChange
        // rebuilds it.
        update();
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setZoomable(boolean zoomable) {
        mZoomEnabled = zoomable;
        // Toggling zoom also resets the current zoom and pan through update().
        update();
    }

    public boolean canZoom() {
        return mZoomEnabled;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        mMatrixChangeListener = listener;
    }

    /**
     * 换图或控件尺寸变化后调用：重算基础矩阵并回到1倍
     */
    public void update() {
        // Set again in case the scale type was changed after construction.
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        updateBaseMatrix(mImageView.getDrawable());
    }

    public float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // sqrt(scaleX² + skewY²) is the length of the x axis; with no rotation applied it equals
        // scaleX.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public void setScale(float scale, float focalX, float focalY) {
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        // The factor is relative to the current scale: going from 2 to 1 posts 0.5.
        float factor = scale / getScale();
        mSuppMatrix.postScale(factor, factor, focalX, focalY);
        checkAndDisplayMatrix();
    }

    public Matrix getDisplayMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // Post-concatenating the supp matrix makes zoom focus points and pan distances act in view
        // coordinates, which is what touch events give.
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    /**
     * @return 图片当前在控件中的位置，没有图片时为null
     */
    public RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        // The drawable's intrinsic bounds, mapped through the current display matrix.
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDisplayMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /**
     * 计算基础矩阵：图片按fitCenter放进控件，缩放/拖动清零。子类可改成别的铺放方式。
     */
    protected void updateBaseMatrix(Drawable d) {
        // Both are reset before the null check, so removing the image also drops the old zoom.
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        if (d == null) {
            return;
        }
        float viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        float viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();
        // Skipped before layout or for drawables without an intrinsic size (for example a
        // ColorDrawable's -1), leaving the base as identity.
        if (viewWidth > 0 && viewHeight > 0 && drawableWidth > 0 && drawableHeight > 0) {
            // For example, 1000×500 into a 400×400 view scales by 0.4 to 400×200 and offsets it
            // 100 down.
            mBaseMatrix.setRectToRect(new RectF(0, 0, drawableWidth, drawableHeight),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        checkAndDisplayMatrix();
    }

    /**
     * 限制图片不被拖出控件（图片比控件小时居中），再把矩阵交给ImageView
     *
     * @return 横向上贴着哪条边（EDGE_*）
     */
    private int checkAndDisplayMatrix() {
        int edge = EDGE_NONE;
        RectF rect = getDisplayRect();
        if (rect != null) {
            float viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
            float viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
            float dx = 0;
            float dy = 0;
            // An image shorter than the view is centred; a taller one may not leave a gap above or
            // below. With view height 800, height 600 and top 50, dy is 100 − 50 = 50.
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            // Same rule horizontally; the branch taken also records which edge the image touches.
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
                edge = EDGE_BOTH;
            } else if (rect.left >= 0) {
                dx = -rect.left;
                edge = EDGE_LEFT;
            } else if (rect.right <= viewWidth) {
                dx = viewWidth - rect.right;
                edge = EDGE_RIGHT;
            }
            // The correction goes into mSuppMatrix so the clamped position carries into the next
            // gesture.
            mSuppMatrix.postTranslate(dx, dy);
        }
        // Pushed even with no drawable, so the ImageView never keeps a stale matrix.
        mImageView.setImageMatrix(getDisplayMatrix());
        if (mMatrixChangeListener != null && rect != null) {
            mMatrixChangeListener.onMatrixChanged(getDisplayRect());
        }
        return edge;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Returning false leaves the events to the view's own handling; otherwise every event is
        // consumed.
        if (!mZoomEnabled || mImageView.getDrawable() == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            // 先不让父控件拦截，拖到边缘时再放开
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The scale detector runs first so that isInProgress is current when onScroll checks it.
        mScaleDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only on a real bounds change, because rebuilding the base also resets the user's zoom.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            updateBaseMatrix(mImageView.getDrawable());
        }
    }
}
