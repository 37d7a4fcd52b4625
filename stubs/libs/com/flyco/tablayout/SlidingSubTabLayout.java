/*
 * Adds nothing to SlidingTabLayout.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Replacement for the app's sub-tab variant of FlycoTabLayout's SlidingTabLayout (not served):
 * it works as {@link SlidingTabLayout} does; the app also forwards pager events to it itself.
 */
public class SlidingSubTabLayout extends SlidingTabLayout {
    public SlidingSubTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
