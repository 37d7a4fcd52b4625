/*
 * A FrameLayout with no behaviour of its own; both constructors pass straight to the FrameLayout
 * constructors.
 */
package com.app.meiyuan.widgets.jazzviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame a JazzyViewPager page can be wrapped in; the page is its first child.
 */
public class OutlineContainer extends FrameLayout {

    public OutlineContainer(Context context) {
        super(context);
    }

    public OutlineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
