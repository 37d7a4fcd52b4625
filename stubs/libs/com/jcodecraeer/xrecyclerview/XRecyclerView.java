/*
 * WrapAdapter maps wrapped positions to the app's adapter. New header view types count up from
 * Integer.MIN_VALUE + 2, so they stay apart from the refresh and footer types. Dragging at the top
 * grows the refresh header by half the finger's movement. Letting go at 50dp or more starts a
 * refresh and clears no-more. Coming to rest with the last visible position within the last two
 * rows shows the footer and asks for more. In a grid or staggered grid, the refresh header, the
 * header views and the footer span the full row.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the XRecyclerView library (not served here): a RecyclerView with header views,
 * an empty view, pull-to-refresh and load-more.
 * <p>
 * The adapter the app sets is wrapped. Position 0 is the refresh header (no height until pulled),
 * then come the header views, the app's items and, with load-more on, the load-more footer.
 * Changes that the app's adapter reports are passed on at the positions it gives, so callers add
 * the rows in front themselves (e.g. {@code notifyItemChanged(pos + 1)}).
 * Pulling down at the top and letting go past {@link #REFRESH_HEIGHT_DP} calls
 * {@link LoadingListener#onRefresh()}; coming to rest with the last row shown calls
 * {@link LoadingListener#onLoadMore()}, until {@link #setNoMore(boolean) setNoMore(true)}.
 */
public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_HEADER_FIRST = Integer.MIN_VALUE + 2;
    private static final int REFRESH_HEIGHT_DP = 50;
    private static final float DRAG_RATE = 2f;

    private final TextView mRefreshHeader;
    private final TextView mFootView;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<Integer> mHeaderTypes = new ArrayList<>();
    private int mNextHeaderType = TYPE_HEADER_FIRST;
    private WrapAdapter mWrapAdapter;
    private View mEmptyView;
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isRefreshing;
    private boolean isLoadingData;
    private boolean isNoMore;
    private float mLastY = -1;
    private final int mRefreshHeight;

    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mWrapAdapter.notifyDataSetChanged();
            checkEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Unlike XRecyclerView, which passes inserts, removals and moves on at the same
            // positions, these changes redraw the whole list and check the empty view again.
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, REFRESH_HEIGHT_DP,
                getResources().getDisplayMetrics());
        mRefreshHeader = new TextView(context);
        mRefreshHeader.setGravity(Gravity.CENTER);
        mRefreshHeader.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mFootView = new TextView(context);
        mFootView.setGravity(Gravity.CENTER);
        mFootView.setPadding(0, mRefreshHeight / 4, 0, mRefreshHeight / 4);
        mFootView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFootView.setVisibility(GONE);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            mFootView.setVisibility(GONE);
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** The indicators here are plain text, so the style is not used. */
    public void setRefreshProgressStyle(int style) {
    }

    /** The indicators here are plain text, so the style is not used. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        mHeaderTypes.add(mNextHeaderType++);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View view) {
        int index = mHeaderViews.indexOf(view);
        if (index < 0) {
            return;
        }
        mHeaderViews.remove(index);
        mHeaderTypes.remove(index);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** Shows the view instead of the list while the app's adapter has no items. */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkEmpty();
    }

    /** Ends a refresh: the refresh header closes. */
    public void refreshComplete() {
        // The header closes at once here, while XRecyclerView first shows a done state and closes
        // after a short delay.
        isRefreshing = false;
        setRefreshHeaderHeight(0);
    }

    /** Ends a load-more: the footer hides, or says there is no more after setNoMore(true). */
    public void loadMoreComplete() {
        isLoadingData = false;
        showFooter();
    }

    /** With true, load-more is not called again (until a pull-refresh or setNoMore(false)). */
    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        showFooter();
    }

    private void showFooter() {
        if (isLoadingData) {
            mFootView.setText("正在加载...");
            mFootView.setVisibility(VISIBLE);
        } else if (isNoMore) {
            mFootView.setText("没有更多了");
            mFootView.setVisibility(VISIBLE);
        } else {
            mFootView.setVisibility(GONE);
        }
    }

    private void checkEmpty() {
        if (mEmptyView == null || mWrapAdapter == null) {
            return;
        }
        boolean empty = mWrapAdapter.adapter.getItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.adapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
        checkEmpty();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (mWrapAdapter != null) {
            mWrapAdapter.spanSpecialRows();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !loadingMoreEnabled || isLoadingData
                || isNoMore || isRefreshing || mWrapAdapter == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int lastVisible;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            lastVisible = -1;
            for (int p : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                lastVisible = Math.max(lastVisible, p);
            }
        } else {
            return;
        }
        if (layoutManager.getChildCount() > 0 && lastVisible >= mWrapAdapter.getItemCount() - 2) {
            isLoadingData = true;
            showFooter();
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (pullRefreshEnabled && !isRefreshing && isOnTop()) {
                    int height = Math.max(0, mRefreshHeader.getLayoutParams().height + (int) (deltaY / DRAG_RATE));
                    setRefreshHeaderHeight(height);
                    mRefreshHeader.setText(height >= mRefreshHeight ? "释放立即刷新" : "下拉刷新");
                    if (height > 0) {
                        return false;
                    }
                }
                break;
            default:
                mLastY = -1;
                if (pullRefreshEnabled && !isRefreshing && isOnTop()) {
                    if (mRefreshHeader.getLayoutParams().height >= mRefreshHeight) {
                        isRefreshing = true;
                        isNoMore = false;
                        showFooter();
                        mRefreshHeader.setText("正在刷新...");
                        setRefreshHeaderHeight(mRefreshHeight);
                        if (mLoadingListener != null) {
                            mLoadingListener.onRefresh();
                        }
                    } else {
                        setRefreshHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null;
    }

    private void setRefreshHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mRefreshHeader.getLayoutParams();
        lp.height = height;
        mRefreshHeader.setLayoutParams(lp);
    }

    /** Draws the drawable under each of the app's rows (beside them in a horizontal list). */
    public class DividerItemDecoration extends ItemDecoration {
        private final Drawable mDivider;

        public DividerItemDecoration(Drawable divider) {
            mDivider = divider;
        }

        private boolean isHorizontal(RecyclerView parent) {
            LayoutManager lm = parent.getLayoutManager();
            return lm instanceof LinearLayoutManager
                    && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            if (mWrapAdapter == null || !mWrapAdapter.isItem(parent.getChildAdapterPosition(view))) {
                return;
            }
            if (isHorizontal(parent)) {
                outRect.right = mDivider.getIntrinsicWidth();
            } else {
                outRect.bottom = mDivider.getIntrinsicHeight();
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            boolean horizontal = isHorizontal(parent);
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (mWrapAdapter == null || !mWrapAdapter.isItem(parent.getChildAdapterPosition(child))) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (horizontal) {
                    int left = child.getRight() + lp.rightMargin;
                    mDivider.setBounds(left, parent.getPaddingTop(), left + mDivider.getIntrinsicWidth(),
                            parent.getHeight() - parent.getPaddingBottom());
                } else {
                    int top = child.getBottom() + lp.bottomMargin;
                    mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                            top + mDivider.getIntrinsicHeight());
                }
                mDivider.draw(c);
            }
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        private int firstItem() {
            return 1 + mHeaderViews.size();
        }

        boolean isItem(int position) {
            return position >= firstItem() && position < firstItem() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return firstItem() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < firstItem()) {
                return mHeaderTypes.get(position - 1);
            }
            if (isItem(position)) {
                return adapter.getItemViewType(position - firstItem());
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            return isItem(position) ? adapter.getItemId(position - firstItem()) : NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(mRefreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(mFootView);
            }
            int header = mHeaderTypes.indexOf(viewType);
            if (header >= 0) {
                return new SimpleViewHolder(mHeaderViews.get(header));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isItem(position)) {
                adapter.onBindViewHolder(holder, position - firstItem());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isItem(position)) {
                adapter.onBindViewHolder(holder, position - firstItem(), payloads);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (holder instanceof SimpleViewHolder) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            } else {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            spanSpecialRows();
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        /** In a grid, the headers and the footer take a whole row. */
        void spanSpecialRows() {
            if (getLayoutManager() instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
                final GridLayoutManager.SpanSizeLookup items = grid.getSpanSizeLookup();
                if (items instanceof SpecialRowsLookup) {
                    return;
                }
                grid.setSpanSizeLookup(new SpecialRowsLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isItem(position) ? items.getSpanSize(position - firstItem()) : grid.getSpanCount();
                    }
                });
            }
        }
    }

    private abstract static class SpecialRowsLookup extends GridLayoutManager.SpanSizeLookup {
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
