/*
 * Logs every Glide request this listener is attached to: a failure becomes a warning with the
 * model and exception, and a success becomes a debug line.
 */
package com.app.meiyuan.image;

import android.util.Log;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide 加载监听: logs failures and loads, and returns false so Glide goes on as usual.
 * Screens subclass it to react to one load.
 */
public class LoggingListener<T, R> implements RequestListener<T, R> {
    private static final String TAG = "Glide";

    @Override
    public boolean onException(Exception e, T model, Target<R> target, boolean isFirstResource) {
        Log.w(TAG, "load failed: " + model, e);
        return false;
    }

    @Override
    public boolean onResourceReady(R resource, T model, Target<R> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // A memory-cache hit adds a suffix, so a model "a.jpg" served from memory logs as "loaded:
        // a.jpg (memory)".
        Log.d(TAG, "loaded: " + model + (isFromMemoryCache ? " (memory)" : ""));
        return false;
    }
}
