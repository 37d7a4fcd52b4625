/*
 * Adds a centered loading spinner on top of the standard GSY player and keeps it in step with the
 * player state. The spinner is shown only while the player is preparing, and a page can hide it
 * early through hiddenLoadingProgress.
 */
package com.app.meiyuan.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 直播和回放的播放器: 加载中显示转圈,直播结束时页面可把它收起
 */
public class LivePlayer extends StandardGSYVideoPlayer {

    protected ProgressBar mLoadingProgressBar;
    /**
     * 直播(true)还是回放,直播没有时长和进度
     */
    protected boolean mIsLive;

    public LivePlayer(Context context) {
        this(context, null);
    }

    public LivePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoadingProgressBar = new ProgressBar(context);
        mLoadingProgressBar.setVisibility(View.GONE);
        // The spinner starts hidden and is laid out centered over the video at its natural size.
        addView(mLoadingProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        // Runs after the base class has updated its UI, so every state change, not only entering
        // the preparing state, decides the spinner's visibility.
        mLoadingProgressBar.setVisibility(state == CURRENT_STATE_PREPAREING ? View.VISIBLE : View.GONE);
    }

    public void setIsLive(boolean isLive) {
        mIsLive = isLive;
    }

    public void hiddenLoadingProgress() {
        mLoadingProgressBar.setVisibility(View.GONE);
    }
}
