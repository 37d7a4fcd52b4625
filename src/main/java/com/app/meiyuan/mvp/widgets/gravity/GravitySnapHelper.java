/*
 * Extends the library's linear snapping. findSnapView picks the item nearest the chosen edge,
 * calculateDistanceToFinalSnap returns the horizontal scroll that puts that item's edge on the
 * list's padded edge, and an internal scroll listener reports the settled position. findSnapView
 * uses its own rules only with a LinearLayoutManager and otherwise falls back to the library's
 * choice.
 */
package com.app.meiyuan.mvp.widgets.gravity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * Snaps a horizontal list so that an item's start (Gravity.START) or end (Gravity.END) meets the
 * list's edge, and tells the SnapListener which item it settled on each time the list stops
 * after a scroll. Without snapLastItem the list stays put once its last item is fully shown.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    public interface SnapListener {
        void onSnap(int position);
    }

    private final int gravity;
    private final boolean snapLastItem;
    private final SnapListener listener;
    private OrientationHelper helper;
    /**
     * Set by any non-idle state and cleared at idle, so onSnap fires once per scroll and not for
     * idle events that had no movement before them.
     */
    private boolean scrolled;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                scrolled = true;
            } else if (scrolled && listener != null) {
                scrolled = false;
                View snapView = findSnapView(recyclerView.getLayoutManager());
                // With no snap view, e.g. when the list was left at its end, the first visible
                // item is reported instead.
                int position = snapView == null ? ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition()
                        : recyclerView.getChildAdapterPosition(snapView);
                if (position != RecyclerView.NO_POSITION) {
                    listener.onSnap(position);
                }
            }
        }
    };

    public GravitySnapHelper(int gravity, boolean snapLastItem, SnapListener listener) {
        this.gravity = gravity;
        this.snapLastItem = snapLastItem;
        this.listener = listener;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        if (recyclerView != null) {
            // Removing first keeps the listener from being added twice when the same list is
            // attached again.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        OrientationHelper h = helper(layoutManager);
        // Only the x distance is set and out[1] stays 0; e.g. with START gravity, an item start at
        // 30 px and left padding of 10 px gives a scroll of 20.
        out[0] = gravity == Gravity.END ? h.getDecoratedEnd(targetView) - h.getEndAfterPadding()
                : h.getDecoratedStart(targetView) - h.getStartAfterPadding();
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
        OrientationHelper h = helper(lm);
        boolean atEnd = lm.findLastCompletelyVisibleItemPosition() == lm.getItemCount() - 1;
        boolean atStart = lm.findFirstCompletelyVisibleItemPosition() == 0;
        // For END gravity the check is whether the first item is fully shown, for START whether
        // the last one is; returning null leaves the list where it stopped.
        if (!snapLastItem && (gravity == Gravity.END ? atStart : atEnd)) {
            return null;
        }
        int position = gravity == Gravity.END ? lm.findLastVisibleItemPosition() : lm.findFirstVisibleItemPosition();
        View child = lm.findViewByPosition(position);
        if (child == null) {
            return null;
        }
        // the item more than half shown is the one snapped to, else its neighbour inwards
        boolean mostlyShown = gravity == Gravity.END
                ? h.getEndAfterPadding() - h.getDecoratedStart(child) >= h.getDecoratedMeasurement(child) / 2
                : h.getDecoratedEnd(child) - h.getStartAfterPadding() >= h.getDecoratedMeasurement(child) / 2;
        // e.g. START gravity and a 100 px item with only 40 px left inside the padded start: 40 <
        // 50, so the next item inwards is chosen, which is null if it is not laid out.
        return mostlyShown ? child : lm.findViewByPosition(gravity == Gravity.END ? position - 1 : position + 1);
    }

    private OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        // Rebuilt only when the layout manager changes, so the cached helper always measures for
        // the current one.
        if (helper == null || helper.getLayoutManager() != layoutManager) {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return helper;
    }
}
