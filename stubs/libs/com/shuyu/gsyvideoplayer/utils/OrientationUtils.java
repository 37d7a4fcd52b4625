package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

/**
 * Stand-in for the GSY video player's rotation helper (not served): turns the screen between
 * portrait and landscape when asked. It follows no orientation sensor, so setEnable and
 * releaseListener have nothing to switch.
 */
public class OrientationUtils {
    private final Activity mActivity;
    private int mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * The player is not kept here, unlike GSY's OrientationUtils, which holds on to the player it
     * is given.
     */
    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        mActivity = activity;
    }

    public void setEnable(boolean enable) {
    }

    /** Turns to landscape, or back to portrait. */
    public void resolveByClick() {
        mScreenType = mScreenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        mActivity.setRequestedOrientation(mScreenType);
    }

    /** Back to portrait, if turned. */
    public void backToProtVideo() {
        if (mScreenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            resolveByClick();
        }
    }

    public int getScreenType() {
        return mScreenType;
    }

    public void releaseListener() {
    }
}
