/*
 * A subclass that adds nothing to the parent grid.
 */
package com.etsy.android;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Replacement for the staggered grid under the package name the app uses (the served library has
 * it as com.etsy.android.grid.StaggeredGridView): the served grid does all the work.
 */
public class StaggeredGridView extends com.etsy.android.grid.StaggeredGridView {
    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
