/*
 * Looks up the answer-detail activity's views inside a root view and stores them in the activity's
 * fields. It also wires the back, share and answer-action views to the activity's onClicks method
 * through debounced listeners. The one-argument constructor uses the window's decor view as that
 * root, so it only works once the activity's content view is in place. unbind nulls every bound
 * field and detaches the three listeners; it can succeed once per binding, and a second call
 * throws IllegalStateException.
 */
package com.app.meiyuan.mvp.framework.ui.answers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.meiyuan.R;
import com.app.meiyuan.widgets.HackyViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.smtt.sdk.WebView;

public class AnswersDetailMvpActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that null is what marks the bindings as
     * cleared.
     */
    private AnswersDetailMvpActivity target;

    /**
     * These three fields keep the views that received click listeners, so unbind can detach those
     * listeners later; they are not read anywhere else.
     */
    private View view2131296364;
    private View view2131296366;
    private View view2131296359;

    @UiThread
    public AnswersDetailMvpActivity_ViewBinding(AnswersDetailMvpActivity target) {
        // Searches the whole window, so every id below must exist in the activity's inflated
        // layout at this point.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnswersDetailMvpActivity_ViewBinding(final AnswersDetailMvpActivity target, View source) {
        this.target = target;

        // Each findRequired lookup throws if the id is absent from source, and the quoted text
        // names the field in that error, so a layout change that drops an id fails here at once.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.menuTopView = Utils.findRequiredView(source, R.id.answer_menu_view, "field 'menuTopView'");
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        View view;
        // The view is looked up once, then cast for the field and reused for the listener, and the
        // quoted text names both the field and the method for the error.
        view = Utils.findRequiredView(source, R.id.answer_menu_back_imv, "field 'menuBackImv' and method 'onClicks'");
        target.menuBackImv = Utils.castView(view, R.id.answer_menu_back_imv, "field 'menuBackImv'", ImageButton.class);
        view2131296364 = view;
        // The debouncing listener suppresses rapid repeated taps, so a double tap reaches onClicks
        // once; the view is passed through so onClicks can tell the three buttons apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        // menuFavImv is bound without a listener, so its clicks are not handled by this binding.
        target.menuFavImv = Utils.findRequiredViewAsType(source, R.id.answer_menu_fav_imv, "field 'menuFavImv'", ImageButton.class);
        view = Utils.findRequiredView(source, R.id.answer_menu_share_imv, "field 'menuShareImv' and method 'onClicks'");
        target.menuShareImv = Utils.castView(view, R.id.answer_menu_share_imv, "field 'menuShareImv'", ImageButton.class);
        view2131296366 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.answers_header_title_tv, "field 'titleTv'", TextView.class);
        target.descTv = Utils.findRequiredViewAsType(source, R.id.answers_header_desc_tv, "field 'descTv'", TextView.class);
        target.hitTv = Utils.findRequiredViewAsType(source, R.id.answers_header_look_tv, "field 'hitTv'", TextView.class);
        target.creatTimeTv = Utils.findRequiredViewAsType(source, R.id.answers_header_time_tv, "field 'creatTimeTv'", TextView.class);
        target.answersTopTabView = Utils.findRequiredViewAsType(source, R.id.answers_tab_layout, "field 'answersTopTabView'", SlidingTabLayout.class);
        target.answersContentViewPager = Utils.findRequiredViewAsType(source, R.id.answers_content_view_pager, "field 'answersContentViewPager'", HackyViewPager.class);
        target.answersTopWeb = Utils.findRequiredViewAsType(source, R.id.answers_header_web, "field 'answersTopWeb'", WebView.class);
        target.topLineView = Utils.findRequiredView(source, R.id.answers_top_line_view, "field 'topLineView'");
        target.topHeaderView = Utils.findRequiredView(source, R.id.answers_header_item_view, "field 'topHeaderView'");
        view = Utils.findRequiredView(source, R.id.answer_action_imb, "field 'answerActionView' and method 'onClicks'");
        // Kept as a plain View with no cast, because the field only needs click handling.
        target.answerActionView = view;
        view2131296359 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswersDetailMvpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind hits the check above even
        // if this call fails partway.
        this.target = null;

        target.toolbar = null;
        target.menuTopView = null;
        target.collapsingToolbarLayout = null;
        target.mAppBarLayout = null;
        target.menuBackImv = null;
        target.menuFavImv = null;
        target.menuShareImv = null;
        target.titleTv = null;
        target.descTv = null;
        target.hitTv = null;
        target.creatTimeTv = null;
        target.answersTopTabView = null;
        target.answersContentViewPager = null;
        target.answersTopWeb = null;
        target.topLineView = null;
        target.topHeaderView = null;
        target.answerActionView = null;

        // The anonymous listeners capture target, so detaching them stops the views from keeping
        // the activity reachable after unbind.
        view2131296364.setOnClickListener(null);
        view2131296364 = null;
        view2131296366.setOnClickListener(null);
        view2131296366 = null;
        view2131296359.setOnClickListener(null);
        view2131296359 = null;
    }
}
