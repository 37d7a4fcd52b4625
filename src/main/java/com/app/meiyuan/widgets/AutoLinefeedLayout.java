/*
 * Only forwards the two constructors to FlowLayout, so it can be inflated from XML under this name
 * with its attributes passed through.
 */
package com.app.meiyuan.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.app.meiyuan.widgets.flowlayout.FlowLayout;

/**
 * 自动换行的标签布局（评价标签、搜索标签等），排列规则同FlowLayout。
 */
public class AutoLinefeedLayout extends FlowLayout {

    public AutoLinefeedLayout(Context context) {
        super(context);
    }

    public AutoLinefeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
