/*
 * Plays a list of videos one after another in a single player view. setUp with a list stores the
 * list and starts at the given index. Each time a video finishes, onAutoCompletion releases it and
 * notifies the registered callback with the finished url. It then sets up and starts the next
 * entry, until the last one has played.
 */
package com.app.meiyuan.player;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 按章节逐个播放的播放器: 装入一个章节的视频列表,从指定位置开始;
 * 每个视频播完都回调 onAutoComplete(页面据此处理付费和章节结束),然后接着播本章节的下一个
 */
public class StepwiseGSYVideoPlayer extends StandardGSYVideoPlayer {

    protected List<GSYVideoModel> mUriList = new ArrayList<>();
    protected int mPlayPosition;

    public StepwiseGSYVideoPlayer(Context context) {
        super(context);
    }

    public StepwiseGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(List<GSYVideoModel> url, boolean cacheWithPlay, int position, String title) {
        mUriList = url;
        mPlayPosition = position;
        // position must be a valid index into url; the list is kept by reference and is not
        // copied, so later changes to it affect what plays next.
        return setUp(url.get(position).getUrl(), cacheWithPlay, title);
    }

    /**
     * 当前视频播放完
     */
    public void onAutoCompletion() {
        // The url is captured before release, so the callback receives the address of the video
        // that just finished.
        String url = mUrl;
        release();
        if (mStandardVideoAllCallBack != null) {
            mStandardVideoAllCallBack.onAutoComplete(url, mTitle, this);
        }
        // Example: with 3 videos at position 1, completion moves to 2 and plays it; at position 2
        // playback stops after the callback.
        if (mPlayPosition < mUriList.size() - 1) {
            mPlayPosition++;
            setUp(mUriList.get(mPlayPosition).getUrl(), mCache, mTitle);
            startPlayLogic();
        }
    }
}
