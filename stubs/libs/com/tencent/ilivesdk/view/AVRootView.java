package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the iLive SDK (not served; live video): the area for the video slots. As no room
 * is ever joined, no stream arrives: the slots stay empty, no user's stream is found and the
 * sub-view listener is never called.
 */
public class AVRootView extends FrameLayout {
    private final List<BaseVideoView> mViews = new ArrayList<>();

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface onSubViewCreatedListener {
        void onSubViewCreated();
    }

    public void setSubCreatedListener(onSubViewCreatedListener listener) {
    }

    /**
     * setGravity and the setSub* setters keep nothing here; iLive uses these values to place and
     * size the small video views.
     */
    public void setGravity(int gravity) {
    }

    public void setSubMarginX(int margin) {
    }

    public void setSubMarginY(int margin) {
    }

    public void setSubPadding(int padding) {
    }

    public void setSubWidth(int width) {
    }

    public void setSubHeight(int height) {
    }

    /** The background picture, by resource id. */
    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    /** The slot at index (made when first asked for). */
    public BaseVideoView getViewByIndex(int index) {
        while (mViews.size() <= index) {
            BaseVideoView view = new BaseVideoView(getContext());
            mViews.add(view);
            addView(view);
        }
        return mViews.get(index);
    }

    /** Index of the slot showing this user's stream of that type; -1 as none is shown. */
    public int findUserViewIndex(String identifier, int srcType) {
        return -1;
    }

    public void swapVideoView(int index1, int index2) {
        BaseVideoView first = getViewByIndex(index1);
        mViews.set(index1, getViewByIndex(index2));
        mViews.set(index2, first);
    }
}
