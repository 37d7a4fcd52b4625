/*
 * Connects MeCurriculumActivity to its layout. The constructor assigns the title, empty view,
 * select button and list to the activity's fields. The back button, the empty view and the button
 * inside it get debouncing listeners that forward to target.onClicks. Those three views are kept
 * here so unbind can detach the listeners after nulling the activity's fields. unbind may run only
 * once.
 */
package com.app.meiyuan.mvp.framework.ui.tutoring;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.meiyuan.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds MeCurriculumActivity's views and routes the back button, the empty view and its
 * choose-a-teacher button to target.onClicks.
 */
public class MeCurriculumActivity_ViewBinding implements Unbinder {
  private MeCurriculumActivity target;

  /**
   * The clickable views, kept so unbind can remove their listeners. The back view has no activity
   * field, so this is its only reference.
   */
  private View backMenuView;
  private View emptyViewView;
  private View toSelectedBtnView;

  @UiThread
  public MeCurriculumActivity_ViewBinding(MeCurriculumActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeCurriculumActivity_ViewBinding(final MeCurriculumActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws at bind time, with the field named in the
    // message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.app_bar_menu_title, "field 'titleView'", TextView.class);
    // The whole empty view is clickable, so a tap anywhere on the empty state reaches onClicks
    // with the empty view as the argument.
    view = Utils.findRequiredView(source, R.id.curriculum_empty_view, "field 'emptyView' and method 'onClicks'");
    target.emptyView = view;
    emptyViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // The button is a child of the empty view, so a tap on it goes to the button's own listener,
    // and onClicks receives the button rather than the empty view.
    view = Utils.findRequiredView(source, R.id.curriculum_empty_to_selected_btn, "field 'toSelectedBtn' and method 'onClicks'");
    target.toSelectedBtn = Utils.castView(view, R.id.curriculum_empty_to_selected_btn, "field 'toSelectedBtn'", Button.class);
    toSelectedBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // The list is only stored as a field; it gets no listener here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.curriculum_content_rlv, "field 'recyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.app_bar_menu_back, "method 'onClicks'");
    backMenuView = view;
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
    MeCurriculumActivity target = this.target;
    // A second call throws instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's bound fields are null and must not be used until it is bound
    // again.
    target.titleView = null;
    target.emptyView = null;
    target.toSelectedBtn = null;
    target.recyclerView = null;

    // Detaching the listeners releases the anonymous classes that still point at the activity.
    emptyViewView.setOnClickListener(null);
    emptyViewView = null;
    toSelectedBtnView.setOnClickListener(null);
    toSelectedBtnView = null;
    backMenuView.setOnClickListener(null);
    backMenuView = null;
  }
}
