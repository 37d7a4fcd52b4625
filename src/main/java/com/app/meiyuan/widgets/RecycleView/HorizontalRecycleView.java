/*
 * Asks the direct parent, and through it every ancestor, not to intercept on every event it
 * dispatches, the down event included, so the strip keeps the whole gesture.
 */
package com.app.meiyuan.widgets.RecycleView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A horizontal strip inside a pager: while a finger is on it, the parents may not take the
 * sideways swipe, so the strip scrolls instead of the page turning.
 */
public class HorizontalRecycleView extends RecyclerView {

    public HorizontalRecycleView(Context context) {
        super(context);
    }

    public HorizontalRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Repeated for each event because a ViewGroup clears this request when a new gesture
        // starts.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
