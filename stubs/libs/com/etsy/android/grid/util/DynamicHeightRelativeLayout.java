/*
 * Adds nothing to RelativeLayout.
 */
package com.etsy.android.grid.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Replacement for the grid library's DynamicHeightRelativeLayout (not in the served version): a plain RelativeLayout. */
public class DynamicHeightRelativeLayout extends RelativeLayout {
    public DynamicHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
