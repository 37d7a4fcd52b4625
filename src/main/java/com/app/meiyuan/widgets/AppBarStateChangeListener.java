/*
 * Maps each AppBarLayout offset to one of three states and remembers the last, so subclasses hear
 * only transitions, not every scroll step.
 */
package com.app.meiyuan.widgets;

import android.support.design.widget.AppBarLayout;

/**
 * AppBarLayout展开/折叠状态监听：偏移量变化时换算成EXPANDED（完全展开）、COLLAPSED（完全折叠）
 * 或IDLE（中间状态），状态改变时才回调onStateChanged。
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starting at IDLE means a first middle offset reports nothing, while a first full expand or
     * collapse does.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
