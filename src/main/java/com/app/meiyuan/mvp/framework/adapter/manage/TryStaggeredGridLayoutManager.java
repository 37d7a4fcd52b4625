/*
 * Lays out a staggered grid through its parent, but catches an IndexOutOfBoundsException thrown
 * during that layout and prints its stack trace instead of letting it propagate.
 */
package com.app.meiyuan.mvp.framework.adapter.manage;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * StaggeredGridLayoutManager that survives the "Inconsistency detected" IndexOutOfBoundsException
 * RecyclerView throws when the data set changes during a layout pass.
 */
public class TryStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public TryStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
