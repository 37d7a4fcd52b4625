/*
 * A single self-reposting Runnable on a main-looper Handler drives the paging; every place that
 * schedules it removes any pending copy first, so at most one chain is ever queued. isAutoScroll
 * holds whether scrolling was requested and survives detaching, which only cancels the queued
 * task.
 */
package com.app.meiyuan.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的ViewPager（广告位）。startAutoScroll后每隔interval毫秒翻到下一页，最后一页之后回到第一页；
 * 手指按住时暂停，抬起后重新计时；离开窗口时停止，回到窗口时如已开启则继续。
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * 默认轮播间隔，单位毫秒
     */
    public static final long DEFAULT_INTERVAL = 3000;

    private long interval = DEFAULT_INTERVAL;
    private boolean isAutoScroll = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Re-posts itself after each page turn and reads interval each time, so setInterval takes
     * effect from the next turn.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置轮播间隔，单位毫秒
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * 开始轮播，第一次翻页在一个间隔之后
     */
    public void startAutoScroll() {
        isAutoScroll = true;
        // Removing first keeps repeated starts from queuing a second chain that would double the
        // paging rate.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    /**
     * 停止轮播
     */
    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    /**
     * 翻到下一页；只有一页或没有页时不动
     */
    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // Wrapping jumps without animation: with 3 pages, item 2 gives next 3, so
        // setCurrentItem(0, false) avoids a smooth scroll back across every page.
        if (next >= adapter.getCount()) {
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isAutoScroll) {
            // Handled here, before the pager or its pages see the event, so the pause also covers
            // touches that a page consumes.
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(scrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(scrollTask);
                handler.postDelayed(scrollTask, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoScroll) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // isAutoScroll is left as it is, so onAttachedToWindow can restart the timer.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
