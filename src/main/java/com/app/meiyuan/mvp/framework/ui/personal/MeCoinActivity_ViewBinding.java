/*
 * Binds the coin screen's title, total, list and content views to the activity's fields, and
 * routes back-icon clicks to onClicks through a debouncing listener. unbind nulls those fields,
 * detaches the listener and throws if it has already run.
 */
package com.app.meiyuan.mvp.framework.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.meiyuan.R;

public class MeCoinActivity_ViewBinding implements Unbinder {
    private MeCoinActivity target;

    private View view2131297223;

    @UiThread
    public MeCoinActivity_ViewBinding(MeCoinActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeCoinActivity_ViewBinding(final MeCoinActivity target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'titleTv'", TextView.class);
        target.goldTv = Utils.findRequiredViewAsType(source, R.id.coin_gold_tv, "field 'goldTv'", TextView.class);
        target.coinListView = Utils.findRequiredViewAsType(source, R.id.coin_recycler_view, "field 'coinListView'", RecyclerView.class);
        // coinContentView is bound as a plain View, since the activity only changes its
        // visibility.
        target.coinContentView = Utils.findRequiredView(source, R.id.me_coin_content_view, "field 'coinContentView'");
        view2131297223 = Utils.findRequiredView(source, R.id.iv_titlebar_back, "method 'onClicks'");
        view2131297223.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClicks is package-private in the activity, and this class can call it because
                // both share a package.
                target.onClicks(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MeCoinActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.goldTv = null;
        target.coinListView = null;
        target.coinContentView = null;

        view2131297223.setOnClickListener(null);
        view2131297223 = null;
    }
}
