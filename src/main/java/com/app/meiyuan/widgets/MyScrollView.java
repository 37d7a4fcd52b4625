/*
 * Forwards all three constructors to ScrollView and overrides nothing, so it behaves exactly like
 * a plain ScrollView; the third lets a default style attribute apply.
 */
package com.app.meiyuan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 搜索页热词和历史记录外面的ScrollView
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
