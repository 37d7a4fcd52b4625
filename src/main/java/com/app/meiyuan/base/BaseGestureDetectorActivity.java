/*
 * Feeds every touch event to a gesture detector before normal dispatch. A long, mostly horizontal
 * fling becomes one of two page actions that the subclass implements.
 */
package com.app.meiyuan.base;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A detail screen that follows horizontal flings: a fling to the right closes the current page,
 * a fling to the left opens the next one.
 */
public abstract class BaseGestureDetectorActivity extends BaseActivity {
    /**
     * Flings shorter than this, or more vertical than horizontal, are ignored.
     */
    private static final int MIN_DISTANCE = 200;

    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Without both end points no distance can be measured.
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                // For example, dx = -250 with dy = 100 passes and opens the next page. dx = 150
                // fails the distance test, and dx = 300 with dy = 400 is more vertical and is
                // ignored.
                if (Math.abs(dx) < MIN_DISTANCE || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                if (dx > 0) {
                    finishCourrentPager();
                } else {
                    toNextPager();
                }
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored, so the event still reaches the views normally even
        // after a fling is handled.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    protected abstract void finishCourrentPager();

    protected abstract void toNextPager();
}
