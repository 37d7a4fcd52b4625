package com.tencent.ilivesdk.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the iLive SDK (not served; live video): one video slot of an {@link AVRootView}.
 * No video is ever shown; the slot keeps the place and size set for it (applied by autoLayout)
 * and passes taps to its gesture listener.
 */
public class BaseVideoView extends View {
    public enum BaseRenderMode {
        BLACK_TO_FILL
    }

    private int mLeft;
    private int mTop;
    private int mWidth = FrameLayout.LayoutParams.MATCH_PARENT;
    private int mHeight = FrameLayout.LayoutParams.MATCH_PARENT;
    private GestureDetector mGestureDetector;

    public BaseVideoView(Context context) {
        super(context);
    }

    public void setPosLeft(int left) {
        mLeft = left;
    }

    public void setPosTop(int top) {
        mTop = top;
    }

    public void setPosWidth(int width) {
        mWidth = width;
    }

    public void setPosHeight(int height) {
        mHeight = height;
    }

    /** Puts the slot where the setPos* calls said. */
    public void autoLayout() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mWidth, mHeight);
        lp.leftMargin = mLeft;
        lp.topMargin = mTop;
        setLayoutParams(lp);
    }

    public void setSameDirectionRenderMode(BaseRenderMode mode) {
    }

    public void setRotate(boolean rotate) {
    }

    /**
     * The listener is dropped here, so it is never called; iLive tells it of the first frame and
     * of video coming and going.
     */
    public void setVideoListener(VideoListener listener) {
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        mGestureDetector = new GestureDetector(getContext(), listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector != null ? mGestureDetector.onTouchEvent(event) : super.onTouchEvent(event);
    }
}
