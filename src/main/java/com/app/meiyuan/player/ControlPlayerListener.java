/*
 * Implements every StandardVideoAllCallBack callback as an empty method, so a page can subclass it
 * and override only the events it handles. Any callback that is not overridden does nothing when
 * the player fires it.
 */
package com.app.meiyuan.player;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

/**
 * 播放器回调的空实现,页面只覆写关心的回调
 */
public class ControlPlayerListener implements StandardVideoAllCallBack {

    /**
     * Each callback gets the playing url and the player's extra arguments; the empty bodies drop
     * events that are not handled.
     */
    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
    }

    @Override
    public void onClickStop(String url, Object... objects) {
    }

    @Override
    public void onClickResume(String url, Object... objects) {
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
