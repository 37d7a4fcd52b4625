/*
 * Binds the income list screen's title, tab layout and view pager fields, and routes back-icon
 * clicks to onClicks. The one-argument constructor searches from the window's decor view. unbind
 * nulls the fields, removes the click listener and throws if it is called twice.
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
import com.app.meiyuan.widgets.HackyViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class IncomeListMvpActivity_ViewBinding implements Unbinder {
    private IncomeListMvpActivity target;

    /**
     * Keeps the clicked view so unbind can remove its listener later.
     */
    private View view2131297223;

    @UiThread
    public IncomeListMvpActivity_ViewBinding(IncomeListMvpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IncomeListMvpActivity_ViewBinding(final IncomeListMvpActivity target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'titleTv'", TextView.class);
        target.lessonTopTabView = Utils.findRequiredViewAsType(source, R.id.income_tab_layout, "field 'lessonTopTabView'", SlidingTabLayout.class);
        target.lessonContentViewPager = Utils.findRequiredViewAsType(source, R.id.income_content_view_pager, "field 'lessonContentViewPager'", HackyViewPager.class);
        view2131297223 = Utils.findRequiredView(source, R.id.iv_titlebar_back, "method 'onClicks'");
        // The debouncing listener ignores further clicks until it re-enables on a later
        // main-thread pass, so a quick double tap calls onClicks once.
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
        IncomeListMvpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.lessonTopTabView = null;
        target.lessonContentViewPager = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        view2131297223.setOnClickListener(null);
        view2131297223 = null;
    }
}
