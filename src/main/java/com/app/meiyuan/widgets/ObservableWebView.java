/*
 * Lets the base WebView update its scroll state first, then passes the new and previous vertical
 * offsets to one optional callback; horizontal offsets are not reported.
 */
package com.app.meiyuan.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * WebView that reports its vertical scroll to a callback (the studio page's title bar).
 */
public class ObservableWebView extends WebView {
    /**
     * Only one callback is held; setting another replaces it and null stops the reports.
     */
    private OnScrollChangedCallback mOnScrollChangedCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.scrollLimit(t, oldt);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        mOnScrollChangedCallback = callback;
    }

    public interface OnScrollChangedCallback {
        void scrollLimit(int top, int oldTop);
    }
}
