package com.shuyu.gsyvideoplayer;

/** Stand-in for the GSY video player (not served): the seek-preview player; there is none to release. */
public class GSYPreViewManager {
    private static final GSYPreViewManager INSTANCE = new GSYPreViewManager();

    public static GSYPreViewManager instance() {
        return INSTANCE;
    }

    public void releaseMediaPlayer() {
    }
}
