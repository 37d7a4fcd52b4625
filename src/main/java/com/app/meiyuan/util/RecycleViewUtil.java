package com.app.meiyuan.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

/**
 * 列表"回到顶部"按钮的辅助方法
 */
public class RecycleViewUtil {

    /**
     * Shows the button once the list has scrolled more than one list height down and hides it
     * again near the top. The click itself is handled by the caller.
     */
    public static void GotoTop(final ImageView goTop, final RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                boolean far = rv.computeVerticalScrollOffset() > rv.getHeight();
                goTop.setVisibility(far ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * Scrolls so that item n is shown: an item above or below the visible part is scrolled to,
     * a visible one is moved to the top. A manager not attached to the list reports no visible
     * items, so the list simply scrolls to n.
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView recyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem || n > lastItem) {
            recyclerView.scrollToPosition(n);
        } else {
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        }
    }
}
