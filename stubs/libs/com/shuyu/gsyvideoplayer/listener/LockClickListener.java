package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/** Stand-in for the GSY video player (not served): told when the screen lock is turned on or off. */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
