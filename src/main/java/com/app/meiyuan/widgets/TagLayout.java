/*
 * Adds only the two constructors to FlowLayout, so XML can inflate it under this name with
 * attributes forwarded.
 */
package com.app.meiyuan.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.app.meiyuan.widgets.flowlayout.FlowLayout;

/**
 * 辅导老师的评价标签布局，标签排满一行后自动换行，排列规则同FlowLayout。
 */
public class TagLayout extends FlowLayout {

    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
