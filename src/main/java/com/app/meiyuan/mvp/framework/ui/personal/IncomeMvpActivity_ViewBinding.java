/*
 * Binds the income summary screen's five text views and attaches a click handler to each of the
 * right title-bar text, the rules text and the back icon, all calling onClicks. titleBarRight and
 * rulesTv are both fields and click targets, so each view is found once, cast to TextView and kept
 * for unbinding. unbind nulls every field, detaches the three listeners and throws on a second
 * call.
 */
package com.app.meiyuan.mvp.framework.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.meiyuan.R;

public class IncomeMvpActivity_ViewBinding implements Unbinder {
    private IncomeMvpActivity target;

    private View view2131298000;
    private View view2131297057;
    private View view2131297223;

    @UiThread
    public IncomeMvpActivity_ViewBinding(IncomeMvpActivity target) {
        // Searching from the decor view covers the whole window, title bar included.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IncomeMvpActivity_ViewBinding(final IncomeMvpActivity target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'titleTv'", TextView.class);
        view2131298000 = Utils.findRequiredView(source, R.id.tv_actionbar_right, "field 'titleBarRight' and method 'onClicks'");
        // castView fails with a message naming the field if the view found is not a TextView.
        target.titleBarRight = Utils.castView(view2131298000, R.id.tv_actionbar_right, "field 'titleBarRight'", TextView.class);
        // Each target gets its own debouncing listener, but they share one enabled flag, so a tap
        // on one blocks taps on the others until it is re-enabled.
        view2131298000.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        view2131297057 = Utils.findRequiredView(source, R.id.income_rules_tv, "field 'rulesTv' and method 'onClicks'");
        target.rulesTv = Utils.castView(view2131297057, R.id.income_rules_tv, "field 'rulesTv'", TextView.class);
        view2131297057.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        target.yesterdayTv = Utils.findRequiredViewAsType(source, R.id.income_yesterday_tv, "field 'yesterdayTv'", TextView.class);
        target.overallTv = Utils.findRequiredViewAsType(source, R.id.income_overall_tv, "field 'overallTv'", TextView.class);
        // The back icon is only a click target, so no field is assigned for it.
        view2131297223 = Utils.findRequiredView(source, R.id.iv_titlebar_back, "method 'onClicks'");
        view2131297223.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IncomeMvpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.titleBarRight = null;
        target.rulesTv = null;
        target.yesterdayTv = null;
        target.overallTv = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // activity.
        view2131298000.setOnClickListener(null);
        view2131298000 = null;
        view2131297057.setOnClickListener(null);
        view2131297057 = null;
        view2131297223.setOnClickListener(null);
        view2131297223 = null;
    }
}
