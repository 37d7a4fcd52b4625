package com.shuyu.gsyvideoplayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** Stand-in for the GSY video player (not served): knows the player now playing, whose position its media player gives. */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    GSYVideoPlayer mPlayer;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public IMediaPlayer getMediaPlayer() {
        return new IMediaPlayer() {
            @Override
            public long getCurrentPosition() {
                return mPlayer == null ? 0 : mPlayer.getCurrentPositionWhenPlaying();
            }
        };
    }
}
