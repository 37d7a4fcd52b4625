/*
 * Registers itself as the bound ViewPager's page-change listener. It tracks the selected page in
 * onPageSelected and passes every callback on to the optional listener. The page count is read
 * from the adapter on each measure and draw, so notifyDataSetChanged only has to request both
 * again. onMeasure sizes the view to fit one row of dots plus stroke and padding.
 */
package com.app.meiyuan.widgets.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码指示器：每页一个圆圈（描边+底色），当前页的圆点用填充色画出。
 * 圆点之间的距离为 2*radius+padding，setCentered(true) 时整排居中。
 */
public class CirclePageIndicator extends View implements PageIndicator {

    /**
     * Pixel values; the constructor defaults them to 3dp and 5dp.
     */
    private float mRadius;
    private float mPadding;
    private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    private boolean mCentered = true;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mPadding = 5 * density;
        mPaintPageFill.setStyle(Paint.Style.FILL);
        mPaintPageFill.setColor(Color.TRANSPARENT);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setStrokeWidth(density);
        mPaintStroke.setColor(0xFFDDDDDD);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.WHITE);
    }

    public void setCentered(boolean centered) {
        mCentered = centered;
        invalidate();
    }

    public void setPageColor(int pageColor) {
        mPaintPageFill.setColor(pageColor);
        invalidate();
    }

    public void setFillColor(int fillColor) {
        mPaintFill.setColor(fillColor);
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        mPaintStroke.setColor(strokeColor);
        invalidate();
    }

    public void setRadius(float radius) {
        mRadius = radius;
        requestLayout();
        invalidate();
    }

    /**
     * 圆点之间的空隙（不是View的内边距）
     */
    public void setPadding(float padding) {
        mPadding = padding;
        requestLayout();
        invalidate();
    }

    private int getCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Keeps the filled dot on the last page if the adapter shrank, for example from 5 pages to
        // 3 while page 4 was selected.
        if (mCurrentPage >= count) {
            mCurrentPage = count - 1;
        }
        float step = mRadius * 2 + mPadding;
        // With radius 6, spacing 10 and 3 pages: step 22, row width 3×12 + 2×10 = 56; centred in a
        // width of 100 with no padding, the first centre is (100 − 56) / 2 + 6 = 28, then 50 and
        // 72.
        float rowWidth = count * mRadius * 2 + (count - 1) * mPadding;
        float left = getPaddingLeft() + mRadius;
        if (mCentered) {
            left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f + mRadius;
        }
        // Moved down by the stroke width so the top of the stroke is not clipped.
        float cy = getPaddingTop() + mRadius + mPaintStroke.getStrokeWidth();
        // Inset by half the stroke so the stroke's outer edge lies on mRadius; with zero stroke
        // width the radii are equal and no outline is drawn.
        float pageRadius = mRadius - mPaintStroke.getStrokeWidth() / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + i * step;
            // A fully transparent page colour is skipped instead of drawn.
            if (mPaintPageFill.getAlpha() > 0) {
                canvas.drawCircle(cx, cy, pageRadius, mPaintPageFill);
            }
            if (pageRadius != mRadius) {
                canvas.drawCircle(cx, cy, pageRadius, mPaintStroke);
            }
        }
        // The selected dot is drawn last at the full radius, covering its circle and outline.
        canvas.drawCircle(left + mCurrentPage * step, cy, mRadius, mPaintFill);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Math.max keeps the width from going negative with no pages; the extra 1 covers what the
        // int cast cuts off, and the stroke is added on both sides.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
                + Math.max(0, count - 1) * mPadding + 1 + 2 * mPaintStroke.getStrokeWidth());
        int height = (int) (2 * mRadius + getPaddingTop() + getPaddingBottom() + 1 + 2 * mPaintStroke.getStrokeWidth());
        // resolveSize uses an exact size when the parent gives one and caps the size at an AT_MOST
        // limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager must not add the listener a second time, which would double
        // every callback.
        if (mViewPager == view) {
            // 同一个ViewPager换了adapter后再次绑定：只刷新
            mCurrentPage = view.getCurrentItem();
            requestLayout();
            invalidate();
            return;
        }
        if (mViewPager != null) {
            // The old pager is detached so its page changes no longer move these dots.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = view.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        // Set directly as well as through the pager, so the dot moves at once.
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only page selection moves the filled dot; scroll offsets are passed on but do not move
        // it during a swipe.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
