/*
 * A RelativeLayout that places and drags AudioTagView children. addItem creates a new tag offset
 * from the last one, or near the center, and picks its direction from which half it lands in. When
 * shouldTag is on, onTouch hit-tests each press with hasView, moves the pressed tag with moveView
 * while the finger moves, and reports a release within 10 px of the press as a tag click.
 */
package com.app.meiyuan.widgets.tagview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;

import java.util.ArrayList;

@SuppressLint("ClickableViewAccessibility")
public class AudioTagLayout extends RelativeLayout implements OnTouchListener {
    private View touchView;
    /**
     * tagx and tagy hold the last press point; tagX and tagY are the position that addItem
     * computes for a new tag.
     */
    private int tagx, tagy, tagX, tagY;
    private int startTouchViewLeft, startTouchViewTop;
    int TAG_WIDTH, TAG_DOT_SIZE, TAG_MARGIN;
    public OnAudioTagClickListener mOnAudioTagListener;

    public interface OnAudioTagClickListener {
        void onTagClick(AudioTagView view);
    }

    private boolean shouldTag = false;

    ArrayList<AudioTagView> viewStatus = new ArrayList<AudioTagView>();

    public AudioTagLayout(Context context) {
        super(context);
    }

    /**
     * Only this constructor registers the touch listener and loads the tag sizes; the other two
     * leave the sizes at zero and handle no touches.
     */
    public AudioTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
        initSize();
    }

    public AudioTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false while shouldTag is off leaves the touch unconsumed; returning true below
        // keeps MOVE and UP events coming after the DOWN.
        if (!shouldTag) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tagx = (int) event.getX();
                tagy = (int) event.getY();
                if (hasView(tagx, tagy)) {
                    startTouchViewLeft = touchView.getLeft();
                    startTouchViewTop = touchView.getTop();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                moveView((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                int endX = (int) event.getX();
                int endY = (int) event.getY();
                // A tap is a release within 10 px on both axes: a press at (100,200) and a release
                // at (105,207) is a click, but a release at (100,212) is not.
                if (touchView != null && Math.abs(endX - tagx) < 10
                        && Math.abs(endY - tagy) < 10 && mOnAudioTagListener != null
                        ) {
                    mOnAudioTagListener.onTagClick((AudioTagView) touchView);
                }
            default:
                break;
        }
        return true;
    }

    public boolean isShouldTag() {
        return shouldTag;
    }

    public void setShouldTag(boolean shouldTag) {
        this.shouldTag = shouldTag;
    }

    private void initSize() {
        TAG_WIDTH = getResources().getDimensionPixelSize(R.dimen.correction_tag_width);
        TAG_MARGIN = getResources().getDimensionPixelSize(R.dimen.correction_tag_margin);
        TAG_DOT_SIZE = getResources().getDimensionPixelSize(R.dimen.correction_tag_hight);
    }

    public View addItem() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int longth = this.getChildCount();
        viewStatus.clear();
        for (int i = 0; i < longth; i++) {
            View tagview = this.getChildAt(i);
            if (tagview instanceof AudioTagView) {
                // viewStatus is rebuilt from the current children on every call; only the last
                // entry is read.
                viewStatus.add((AudioTagView) tagview);
            }
        }

        // A new tag goes 40 px right and down from the last AudioTagView. With none present it
        // goes TAG_WIDTH left of the center, which never passes the half-width test below, so the
        // first tag is always a Left tag.
        if (viewStatus.size() > 0) {
            tagX = viewStatus.get(viewStatus.size() - 1).getLeft() + 40;
            tagY = viewStatus.get(viewStatus.size() - 1).getTop() + 40;
        } else {
            tagX = (int) (this.getWidth() * 0.5 - TAG_WIDTH);
            tagY = (int) (this.getHeight() * 0.5 - TAG_DOT_SIZE * 0.5);
        }
        AudioTagView view;
        // Example: the last tag is at left 300 and the layout is 600 wide, so tagX is 340, which
        // is past the middle. The new tag faces Right, sits at 340 - TAG_WIDTH, and gets isListen
        // false. Tags on the left half face Left and get isListen true.
        if (tagX > this.getWidth() * 0.5) {
            params.leftMargin = tagX - TAG_WIDTH;
            view = new AudioTagView(this.getContext(), AudioTagView.Directions.Right, false);
        } else {
            params.leftMargin = tagX + TAG_DOT_SIZE / 2;
            view = new AudioTagView(this.getContext(), AudioTagView.Directions.Left, true);

        }

        params.topMargin = tagY;
        // The top is clamped so that the whole tag height stays inside the layout.
        if (params.topMargin < 0) {
            params.topMargin = 0;
        } else if (params.topMargin + AudioTagView.getViewHeight() > this.getHeight()) {
            params.topMargin = this.getHeight() - AudioTagView.getViewHeight();
        }
        this.addView(view, params);
        return view;
    }

    private void moveView(int x, int y) {
        // Dragging needs a pressed tag and a non-null user id. The new position is the start
        // position plus the finger offset: start left 50, press x 100 and current x 130 give
        // leftMargin 80. Any axis that would leave the bounds keeps the tag's current value on
        // that axis.
        if (touchView != null && AccountManager.getInstance().getUserId() != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = x - tagx + startTouchViewLeft;
            params.topMargin = y - tagy + startTouchViewTop;
            if (params.leftMargin < 0 || (params.leftMargin + touchView.getWidth()) > getWidth()) {
                params.leftMargin = touchView.getLeft();
            }

            if (params.topMargin < 0 || (params.topMargin + touchView.getHeight()) > getHeight()) {
                params.topMargin = touchView.getTop();
            }
            Log.e("params", "params.leftMargin" + params.leftMargin + "params.topMargin" + params.topMargin);
            touchView.setLayoutParams(params);
        }

    }

    // 是否点中了其中一个View
    private boolean hasView(int x, int y) {
        // Children are checked in child order and the first AudioTagView containing the point
        // wins; other child types are passed over. bringToFront moves the hit tag to the end of
        // the children so that it draws on top.
        for (int index = 0; index < this.getChildCount(); index++) {
            View view = this.getChildAt(index);
            int left = (int) view.getX();
            int top = (int) view.getY();
            int right = view.getRight();
            int bottom = view.getBottom();
            Rect rect = new Rect(left, top, right, bottom);
            boolean contains = rect
                    .contains(x, y);
            if (contains) {
                if (view instanceof AudioTagView) {
                    touchView = view;
                    touchView.bringToFront();
                    return true;
                }
            }
        }
        // Clearing touchView on a miss makes the following MOVE and UP events ignore the gesture.
        touchView = null;
        return false;
    }

    public void removeTagView(AudioTagView view) {
        this.removeView(view);
    }


    public void setOnAudioTagClickListener(OnAudioTagClickListener listener) {
        this.mOnAudioTagListener = listener;
    }

    public int getTagx() {
        return tagx;
    }

    public void setTagx(int tagx) {
        this.tagx = tagx;
    }

    public int getTagy() {
        return tagy;
    }

    public void setTagy(int tagy) {
        this.tagy = tagy;
    }
}
