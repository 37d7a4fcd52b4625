package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

/**
 * Stand-in for the GSY video player (not served): a FrameLayout with a title, a start button, a
 * full-screen button and a place for a cover picture. It takes the URL and reports its state but
 * decodes nothing: started with a URL it is prepared and then counts as playing (the position
 * runs with the clock, the length is unknown, 0); without one it reports a play error.
 * Full screen is a state here (the view stays where it is).
 */
public class GSYVideoPlayer extends FrameLayout implements View.OnClickListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected final TextView mTitleTextView;
    protected final ImageView mStartButton;
    protected final ImageView mFullscreenButton;
    protected final FrameLayout mThumbImageViewLayout;
    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected long mSeekOnStart;
    /** Position when playing last started, and the clock time then. */
    protected long mPosition;
    protected long mPlayStartTime;
    protected boolean mIfCurrentIsFullscreen;
    protected int mEnlargeImageRes = android.R.drawable.ic_menu_zoom;
    protected int mShrinkImageRes = android.R.drawable.ic_menu_revert;
    protected StandardVideoAllCallBack mStandardVideoAllCallBack;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        mStartButton = new ImageView(context);
        mStartButton.setOnClickListener(this);
        addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mFullscreenButton = new ImageView(context);
        addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        updateViews();
    }

    protected void updateViews() {
        mStartButton.setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        mFullscreenButton.setImageResource(mIfCurrentIsFullscreen ? mShrinkImageRes : mEnlargeImageRes);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        updateViews();
    }

    public boolean setUp(String url, boolean cacheWithPlay) {
        return setUp(url, cacheWithPlay, "");
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (GSYVideoManager.instance().mPlayer == this) {
            release();
        }
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mTitleTextView.setText(title);
        mPosition = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        GSYVideoPlayer playing = GSYVideoManager.instance().mPlayer;
        if (playing != null && playing != this) {
            playing.release();
        }
        GSYVideoManager.instance().mPlayer = this;
        if (TextUtils.isEmpty(mUrl)) {
            setStateAndUi(CURRENT_STATE_ERROR);
            if (mStandardVideoAllCallBack != null) {
                mStandardVideoAllCallBack.onPlayError(mUrl, mTitle, this);
            }
            return;
        }
        mPosition = mSeekOnStart;
        mSeekOnStart = 0;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentState != CURRENT_STATE_PREPAREING) {
                    return;
                }
                mPlayStartTime = SystemClock.elapsedRealtime();
                setStateAndUi(CURRENT_STATE_PLAYING);
                if (mStandardVideoAllCallBack != null) {
                    mStandardVideoAllCallBack.onPrepared(mUrl, mTitle, GSYVideoPlayer.this);
                }
            }
        });
    }

    /** Where the next start begins, in milliseconds. */
    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    /** The position in milliseconds while playing or paused, else 0. */
    public int getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            return (int) (mPosition + SystemClock.elapsedRealtime() - mPlayStartTime);
        }
        return mCurrentState == CURRENT_STATE_PAUSE ? (int) mPosition : 0;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** The length in milliseconds: not known, as nothing is decoded. */
    public int getDuration() {
        return 0;
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mPosition = getCurrentPositionWhenPlaying();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            mPlayStartTime = SystemClock.elapsedRealtime();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Stops and goes back to the state before starting. */
    protected void release() {
        mPosition = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
        if (GSYVideoManager.instance().mPlayer == this) {
            GSYVideoManager.instance().mPlayer = null;
        }
    }

    public static void releaseAllVideos() {
        GSYVideoPlayer playing = GSYVideoManager.instance().mPlayer;
        if (playing != null) {
            playing.release();
        }
    }

    /** Leaves full screen if the player now playing is in it; true if it was. */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoPlayer playing = GSYVideoManager.instance().mPlayer;
        if (playing != null && playing.isIfCurrentIsFullscreen()) {
            playing.onBackFullscreen();
            return true;
        }
        return false;
    }

    /** The start button: starts, pauses or resumes. */
    @Override
    public void onClick(View v) {
        if (v != mStartButton) {
            return;
        }
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (mStandardVideoAllCallBack != null) {
                mStandardVideoAllCallBack.onClickStop(mUrl, mTitle, this);
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mStandardVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) {
                    mStandardVideoAllCallBack.onClickResumeFullscreen(mUrl, mTitle, this);
                } else {
                    mStandardVideoAllCallBack.onClickResume(mUrl, mTitle, this);
                }
            }
            onVideoResume();
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            if (mStandardVideoAllCallBack != null) {
                if (mCurrentState == CURRENT_STATE_ERROR) {
                    mStandardVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
                } else {
                    mStandardVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
                }
            }
            startPlayLogic();
        }
    }

    /**
     * Only sets the flag and swaps the button picture: the context and both bar flags are ignored,
     * and this same player is returned, whereas the library builds a new full-screen player in the
     * window and returns that one.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        mIfCurrentIsFullscreen = true;
        updateViews();
        return this;
    }

    public void onBackFullscreen() {
        mIfCurrentIsFullscreen = false;
        updateViews();
        if (mStandardVideoAllCallBack != null) {
            mStandardVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        mStandardVideoAllCallBack = callBack;
    }

    /** There is no lock button here, so the listener is never called. */
    public void setLockClickListener(LockClickListener lockClickListener) {
    }

    public void setEnlargeImageRes(int enlargeImageRes) {
        mEnlargeImageRes = enlargeImageRes;
        updateViews();
    }

    public void setShrinkImageRes(int shrinkImageRes) {
        mShrinkImageRes = shrinkImageRes;
        updateViews();
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getStartButton() {
        return mStartButton;
    }

    /** The cover picture shown under the controls. */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void clearThumbImageView() {
        mThumbImageViewLayout.removeAllViews();
    }

    /** Touch gestures (seek, volume) are not handled here, so these settings change nothing. */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    /**
     * An empty body, whereas in the library this lets full screen turn with the device.
     */
    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    /**
     * An empty body, whereas in the library this holds full screen in landscape.
     */
    public void setLockLand(boolean lockLand) {
    }

    /**
     * An empty body, whereas in the library this animates going into and out of full screen.
     */
    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    /**
     * An empty body, whereas in the library this shows a lock button in full screen.
     */
    public void setNeedLockFull(boolean needLockFull) {
    }
}
