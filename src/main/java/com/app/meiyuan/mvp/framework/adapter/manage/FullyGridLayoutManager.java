/*
 * Adds no behaviour of its own beyond a constructor taking a context and a span count.
 */
package com.app.meiyuan.mvp.framework.adapter.manage;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 嵌套在ScrollView/列表头部里的网格：RecyclerView为wrap_content时按全部行的高度测量
 * （support库GridLayoutManager的自动测量），整个网格一次排开。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
