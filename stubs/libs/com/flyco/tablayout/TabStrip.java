/*
 * The tabs are equal-weight TextViews in one LinearLayout inside the scroll view. Every selection
 * or style setter reapplies colours, sizes and typeface through updateTabSelection and then
 * centres the selected tab. onDraw draws the bar from mIndicatorTab and mIndicatorOffset, moved
 * part of the way toward the next tab, so subclasses move it by setting those fields and
 * invalidating.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Replacement for FlycoTabLayout (not served): what its tab layouts share. A row of title tabs
 * (sharing the width, scrolling when they don't fit) with a bar under the selected one; tapping a
 * tab goes to {@link #onTabClick(int)}.
 */
abstract class TabStrip extends HorizontalScrollView {
    protected final LinearLayout mTabsContainer;
    protected int mCurrentTab;
    protected OnTabSelectListener mListener;
    /** Where the bar is: the tab it starts at and the fraction of the way to the next one. */
    protected int mIndicatorTab;
    protected float mIndicatorOffset;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTextSelectColor = 0xff333333;
    private int mTextUnselectColor = 0xff999999;
    private float mTextsize;
    private float mTextSelectsize;
    private boolean mTextBold;
    private float mIndicatorHeight;
    private float mIndicatorWidth;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTextsize = sp(14);
        mIndicatorHeight = dp(2);
    }

    protected float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected float sp(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /** Replaces the tabs by ones with these titles. */
    protected void setTabs(CharSequence[] titles) {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            int pad = (int) dp(10);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        if (mCurrentTab >= titles.length) {
            mCurrentTab = Math.max(0, titles.length - 1);
        }
        mIndicatorTab = mCurrentTab;
        mIndicatorOffset = 0;
        updateTabSelection();
    }

    protected abstract void onTabClick(int position);

    /** Applies colours, sizes and icons to the tabs for the current selection. */
    protected void updateTabSelection() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected && mTextSelectsize > 0 ? mTextSelectsize : mTextsize);
            tab.setTypeface(mTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setSelected(selected);
        }
        scrollToTab(mCurrentTab);
        invalidate();
    }

    private void scrollToTab(int position) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null && getWidth() > 0) {
            scrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mIndicatorTab = currentTab;
        mIndicatorOffset = 0;
        updateTabSelection();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabSelection();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateTabSelection();
    }

    /** Title size in sp. */
    public void setTextsize(float textsize) {
        mTextsize = sp(textsize);
        updateTabSelection();
    }

    /** Title size in sp of the selected tab. */
    public void setTextSelectsize(int textSelectsize) {
        mTextSelectsize = sp(textSelectsize);
        updateTabSelection();
    }

    public void setTextBold(boolean textBold) {
        mTextBold = textBold;
        updateTabSelection();
    }

    /** Height in dp of the bar under the selected tab; 0 hides it. */
    public void setIndicatorHeight(float indicatorHeight) {
        mIndicatorHeight = dp(indicatorHeight);
        invalidate();
    }

    /** Width in dp of the bar, centred under the tab; the tab's width when not set. */
    public void setIndicatorWidth(float indicatorWidth) {
        mIndicatorWidth = dp(indicatorWidth);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollToTab(mCurrentTab);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mIndicatorTab);
        if (tab == null || mIndicatorHeight <= 0) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabsContainer.getChildAt(mIndicatorTab + 1);
        if (next != null && mIndicatorOffset > 0) {
            left += mIndicatorOffset * (next.getLeft() - left);
            right += mIndicatorOffset * (next.getRight() - right);
        }
        if (mIndicatorWidth > 0) {
            float centre = (left + right) / 2;
            left = centre - mIndicatorWidth / 2;
            right = centre + mIndicatorWidth / 2;
        }
        // The bar takes the selected title colour here, while FlycoTabLayout has its own indicator
        // colour setting.
        mIndicatorPaint.setColor(mTextSelectColor);
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }
}
