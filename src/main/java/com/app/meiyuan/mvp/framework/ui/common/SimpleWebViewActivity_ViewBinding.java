/*
 * Connects SimpleWebViewActivity to its layout. The constructor looks up the title TextView and
 * the WebView by id, stores them in the activity's fields, and gives the callback view a debounced
 * click listener that calls onClicks(). unbind() reverses all of this exactly once.
 */
package com.app.meiyuan.mvp.framework.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.meiyuan.R;

public class SimpleWebViewActivity_ViewBinding implements Unbinder {
    private SimpleWebViewActivity target;

    /**
     * Kept only so unbind can detach the click listener, because the activity has no field for
     * this view.
     */
    private View simpleCallbackView;

    @UiThread
    public SimpleWebViewActivity_ViewBinding(SimpleWebViewActivity target) {
        // The lookup searches the whole window from the decor view, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SimpleWebViewActivity_ViewBinding(final SimpleWebViewActivity target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.simple_title_tv, "field 'titleTv'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.simple_web_view, "field 'webView'", WebView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.simple_callback_view, "method 'onClicks'");
        simpleCallbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SimpleWebViewActivity target = this.target;
        // A second unbind fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.webView = null;

        simpleCallbackView.setOnClickListener(null);
        simpleCallbackView = null;
    }
}
