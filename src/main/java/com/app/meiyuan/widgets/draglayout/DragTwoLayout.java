/*
 * Stacks two full-height children and moves them together with a ViewDragHelper: the captured page
 * follows the finger, and onViewPositionChanged shifts the other page by the same dy. showSecond
 * records which page is on screen. onLayout places the pages from it, tryCaptureView captures only
 * the page being shown, and onViewReleased updates it after choosing where to settle.
 * computeScroll drives the settle animation. The layout expects two children, which it reads in
 * onFinishInflate.
 */
package com.app.meiyuan.widgets.draglayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 上下两页的拖动布局，两个子View各占满布局高度、上下相接。
 * 第一页上拉翻到第二页（回调ShowNextPageNotifier），第二页滚到顶后下拉回到第一页。
 */
public class DragTwoLayout extends ViewGroup {
    /**
     * 松手时超过这个速度（像素/秒）就按方向翻页
     */
    private static final int FLING_VELOCITY = 1500;

    public interface ShowNextPageNotifier {
        void onDragNext();
    }

    private ViewDragHelper dragHelper;
    private View firstView, secondView;
    private int pageHeight;
    private boolean showSecond = false;
    private ShowNextPageNotifier nextPageListener;

    public DragTwoLayout(Context context) {
        this(context, null);
    }

    public DragTwoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragTwoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 10f sensitivity makes the helper start a drag after a shorter movement than its
        // default.
        dragHelper = ViewDragHelper.create(this, 10f, new DragCallback());
    }

    public void setNextPageListener(ShowNextPageNotifier listener) {
        this.nextPageListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        firstView = getChildAt(0);
        secondView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The layout takes the full size from its specs, and the children are measured with those
        // same specs.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        pageHeight = b - t;
        // This keeps the current page on screen across relayouts; with a height of 1000 on the
        // second page, the first page spans -1000 to 0 and the second 0 to 1000.
        int top = showSecond ? -pageHeight : 0;
        firstView.layout(0, top, r - l, top + pageHeight);
        secondView.layout(0, top + pageHeight, r - l, top + pageHeight * 2);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // Moves the settling view one more step and keeps requesting frames until it reaches its
        // target.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * view或它里面任何一个子View还能朝direction方向滚动
     */
    private boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // 里面的内容还能滚动时先让内容滚
            return child == firstView ? !showSecond && !canScroll(firstView, 1) : showSecond && !canScroll(secondView, -1);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return pageHeight;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The first page's top stays in -pageHeight to 0, and the second page's top stays in 0
            // to pageHeight.
            if (child == firstView) {
                return Math.max(-pageHeight, Math.min(0, top));
            }
            return Math.max(0, Math.min(pageHeight, top));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // 两页连在一起移动
            (changedView == firstView ? secondView : firstView).offsetTopAndBottom(dy);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // With pageHeight 1000 on the first page, an upward fling faster than 1500px/s or a
            // drag past -200 moves to the second page. On the second page, it stays only when the
            // first page's top is above -800 and there is no fast downward fling.
            int firstTop = firstView.getTop();
            boolean toSecond;
            if (showSecond) {
                toSecond = yvel < FLING_VELOCITY && firstTop < -pageHeight * 4 / 5;
            } else {
                toSecond = yvel < -FLING_VELOCITY || firstTop < -pageHeight / 5;
            }
            // The target depends on which page was captured: the first page rests at -pageHeight
            // or 0, and the second at 0 or pageHeight, for the second or first page respectively.
            int finalTop = releasedChild == firstView ? (toSecond ? -pageHeight : 0) : (toSecond ? 0 : pageHeight);
            if (dragHelper.settleCapturedViewAt(0, finalTop)) {
                ViewCompat.postInvalidateOnAnimation(DragTwoLayout.this);
            }
            // The listener fires only on a change from the first page to the second, not when the
            // second page settles back.
            if (toSecond && !showSecond && nextPageListener != null) {
                nextPageListener.onDragNext();
            }
            showSecond = toSecond;
        }
    }
}
