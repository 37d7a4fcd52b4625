/*
 * After the list draws its rows, dispatchDraw finds the header of the first visible row and draws
 * a copy of it on top. That copy is a detached view obtained from the adapter, measured and laid
 * out by hand, and kept in mPinnedView for reuse across frames.
 */
package com.app.meiyuan.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题悬停的 ListView: 滚动时,第一个可见行所属的分组标题画在列表顶部,
 * 下一个分组标题到达时把它顶上去
 */
public class PinnedSectionListView extends ListView {

    /**
     * 适配器声明哪种 view type 是分组标题
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View mPinnedView;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        // The cast is reached only after dispatchDraw has checked the adapter type.
        return ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        int first = getFirstVisiblePosition();
        if (!(adapter instanceof PinnedSectionListAdapter) || getChildCount() == 0 || first >= adapter.getCount()) {
            return;
        }
        int section = first;
        // Walks back from the first visible row to the nearest header; -1 means there is no header
        // above it.
        while (section >= 0 && !isPinned(adapter, section)) {
            section--;
        }
        // 分组标题本身完整可见时不用悬停
        if (section < 0 || (section == first && getChildAt(0).getTop() >= 0)) {
            return;
        }
        // Passing mPinnedView as the convert view lets the adapter reuse it instead of inflating
        // every frame.
        mPinnedView = adapter.getView(section, mPinnedView, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        mPinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mPinnedView.layout(0, 0, width, mPinnedView.getMeasuredHeight());
        int offset = 0;
        for (int i = 1; i < getChildCount() && first + i < adapter.getCount(); i++) {
            if (isPinned(adapter, first + i)) {
                // Once the next header is closer than the pinned height, the copy is pushed up:
                // height 60 with the next header's top at 40 gives offset -20.
                offset = Math.min(0, getChildAt(i).getTop() - mPinnedView.getMeasuredHeight());
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        mPinnedView.draw(canvas);
        canvas.restore();
    }
}
