/*
 * Shows a bitmap with FIT_CENTER, darkens everything outside a crop box and lets the user drag
 * that box inside the displayed image. The box is kept in view coordinates in cropRect.
 * getCropRect rebuilds it lazily from getBitmapRect after the bitmap, the ratio, the fixed flag or
 * the view size changes, each of which nulls it. getCroppedImage maps the box back to bitmap
 * pixels by the display scale. rotateImage replaces mBitmap with a rotated copy through
 * setImageBitmap, so getRoateImage returns the latest rotation.
 */
package com.app.meiyuan.widgets.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 图片裁剪控件：按setAspectRatio的比例在图片上显示一个可拖动的裁剪框，
 * getCroppedImage取框内的图，rotateImage旋转原图，getRoateImage取旋转后的整图
 */
public class CropImageView extends ImageView {
    /**
     * 参考线：0不显示，1拖动时显示，2一直显示
     */
    private int guidelines = 1;
    /**
     * The ratio is applied only when fixAspectRatio is true, and only when the box is rebuilt.
     */
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixAspectRatio = false;
    /**
     * When false, onDraw skips the overlay and onTouchEvent falls back to ImageView's handling.
     */
    private boolean showOverView = true;
    private Bitmap mBitmap;
    /**
     * 裁剪框在控件中的位置，图片或比例变化后置空，用到时再按图片显示区域计算
     */
    private RectF cropRect;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; with guidelines at 1, it decides
     * whether the thirds lines are drawn.
     */
    private boolean touching;
    private float lastX, lastY;
    private Paint borderPaint, guidelinePaint, maskPaint;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        guidelinePaint = new Paint();
        guidelinePaint.setColor(Color.parseColor("#AAFFFFFF"));
        guidelinePaint.setStrokeWidth(1);
        maskPaint = new Paint();
        maskPaint.setColor(Color.parseColor("#B0000000"));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;
        // The old box belongs to the previous image's display area, so it is dropped and rebuilt
        // on the next draw.
        cropRect = null;
        super.setImageBitmap(bm);
    }

    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        cropRect = null;
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        cropRect = null;
        invalidate();
    }

    public void showCroperOverView() {
        showOverView = true;
        invalidate();
    }

    public void hideCroperOverView() {
        showOverView = false;
        invalidate();
    }

    public void rotateImage(int degrees) {
        if (mBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Rotating a 2000x1000 bitmap by 90 gives 1000x2000; the filter flag smooths the result
        // for angles that are not multiples of 90.
        setImageBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true));
    }

    /**
     * 旋转后的整张图
     */
    public Bitmap getRoateImage() {
        return mBitmap;
    }

    /**
     * 裁剪框内的图，按原图分辨率截取
     */
    public Bitmap getCroppedImage() {
        RectF bitmapRect = getBitmapRect();
        // Without a bitmap or a displayed area, the whole bitmap, or null, is returned unchanged.
        if (mBitmap == null || bitmapRect.width() <= 0 || bitmapRect.height() <= 0) {
            return mBitmap;
        }
        RectF crop = getCropRect();
        // This is bitmap pixels per view pixel; a 2000px wide bitmap shown 1000px wide gives 2,
        // and the same factor is used for height because FIT_CENTER keeps the aspect ratio.
        float scale = mBitmap.getWidth() / bitmapRect.width();
        // Box offsets are measured from the image's displayed corner and clamped at 0 so rounding
        // cannot produce a negative start.
        int left = Math.max(0, (int) ((crop.left - bitmapRect.left) * scale));
        int top = Math.max(0, (int) ((crop.top - bitmapRect.top) * scale));
        // Each size is capped to what is left of the bitmap after the offset, which keeps
        // createBitmap inside its bounds.
        int width = Math.min(mBitmap.getWidth() - left, (int) (crop.width() * scale));
        int height = Math.min(mBitmap.getHeight() - top, (int) (crop.height() * scale));
        if (width <= 0 || height <= 0) {
            return mBitmap;
        }
        return Bitmap.createBitmap(mBitmap, left, top, width, height);
    }

    /**
     * 图片在控件中显示的区域
     */
    private RectF getBitmapRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return new RectF();
        }
        // Maps the drawable's intrinsic size through the image matrix. For a 2000x1000 bitmap in a
        // 1000x800 view with no padding, the scale is 0.5, which gives 0,150 to 1000,650.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        // The image matrix does not include padding, so padding is added back to get view
        // coordinates.
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    private RectF getCropRect() {
        if (cropRect == null) {
            RectF bitmapRect = getBitmapRect();
            cropRect = new RectF(bitmapRect);
            // Without a fixed ratio, the box stays equal to the whole displayed image.
            if (fixAspectRatio && bitmapRect.width() > 0 && bitmapRect.height() > 0) {
                // 在图片显示区域内取该比例的最大矩形，居中
                float ratio = (float) aspectRatioX / aspectRatioY;
                float width = bitmapRect.width();
                // Tries full width first and shrinks to full height if that is too tall. At 1:1 in
                // a 1000x500 area, the height would be 1000, so the box becomes 500x500, centered.
                float height = width / ratio;
                if (height > bitmapRect.height()) {
                    height = bitmapRect.height();
                    width = height * ratio;
                }
                cropRect.set(bitmapRect.centerX() - width / 2, bitmapRect.centerY() - height / 2,
                        bitmapRect.centerX() + width / 2, bitmapRect.centerY() + height / 2);
            }
        }
        return cropRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the image matrix and the displayed area, so the box is rebuilt on the
        // next draw.
        cropRect = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showOverView || getDrawable() == null) {
            return;
        }
        RectF bitmapRect = getBitmapRect();
        RectF crop = getCropRect();
        // 框外部分加暗
        canvas.drawRect(bitmapRect.left, bitmapRect.top, bitmapRect.right, crop.top, maskPaint);
        canvas.drawRect(bitmapRect.left, crop.bottom, bitmapRect.right, bitmapRect.bottom, maskPaint);
        canvas.drawRect(bitmapRect.left, crop.top, crop.left, crop.bottom, maskPaint);
        canvas.drawRect(crop.right, crop.top, bitmapRect.right, crop.bottom, maskPaint);
        if (guidelines == 2 || (guidelines == 1 && touching)) {
            // The lines split the box into thirds, two vertical and two horizontal.
            float thirdW = crop.width() / 3;
            float thirdH = crop.height() / 3;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(crop.left + thirdW * i, crop.top, crop.left + thirdW * i, crop.bottom, guidelinePaint);
                canvas.drawLine(crop.left, crop.top + thirdH * i, crop.right, crop.top + thirdH * i, guidelinePaint);
            }
        }
        canvas.drawRect(crop, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!showOverView) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 拖动裁剪框，不超出图片显示区域
                RectF bitmapRect = getBitmapRect();
                RectF crop = getCropRect();
                // The move is clamped between the gaps to the image's left and right edges, so the
                // box never leaves the image. When the box fills that direction, both gaps are 0
                // and it cannot move.
                float dx = Math.max(bitmapRect.left - crop.left, Math.min(bitmapRect.right - crop.right, event.getX() - lastX));
                float dy = Math.max(bitmapRect.top - crop.top, Math.min(bitmapRect.bottom - crop.bottom, event.getY() - lastY));
                crop.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        invalidate();
        // Returning true claims the gesture so that MOVE and UP events keep arriving.
        return true;
    }
}
