/*
 * Holds one item view and caches its child views by id.
 */
package com.app.meiyuan.widgets.carousellayout;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

/**
 * AutoRVAdapter用的通用ViewHolder：按id查找子View并缓存，同一个id只findViewById一次。
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Looks an id up in mViews first and falls back to findViewById. A missing id caches null, so
     * it is searched again on the next call. The cast is unchecked, so a wrong target type fails
     * with ClassCastException where the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }
}
