/*
 * Connects CollectionMoveMvpActivity to its layout. The constructor looks up required views by id,
 * stores them in the activity's fields and attaches debouncing listeners that forward clicks to
 * target.onClicks. Views that carry a listener are also kept in this object's own fields, so
 * unbind can detach them after the activity's fields are cleared. unbind may run only once.
 */
package com.app.meiyuan.mvp.framework.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.meiyuan.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds the move screen's views and routes its four click targets to target.onClicks.
 */
public class CollectionMoveMvpActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is how a second unbind is detected.
   */
  private CollectionMoveMvpActivity target;

  /**
   * Kept apart from the activity's fields because two of the clickable views, cancel and back,
   * have no field on the activity.
   */
  private View selectedAllView;
  private View selectedNumView;
  private View cancelView;
  private View titlebarBackView;

  @UiThread
  public CollectionMoveMvpActivity_ViewBinding(CollectionMoveMvpActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionMoveMvpActivity_ViewBinding(final CollectionMoveMvpActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view has the wrong class. The quoted
    // description names the field, so a layout change fails at bind time and says what broke.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'titleTv'", TextView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.collection_detail_list_view, "field 'xRecyclerView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.collection_move_selected_all_llt, "field 'selectedAllView' and method 'onClicks'");
    target.selectedAllView = view;
    selectedAllView = view;
    // The debouncing listener ignores a repeated tap that arrives before the main thread's next
    // pass, so quick double taps reach onClicks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.selectedAllImv = Utils.findRequiredViewAsType(source, R.id.collection_move_selected_all_imv, "field 'selectedAllImv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.collection_move_selected_num_tv, "field 'selectedNumTv' and method 'onClicks'");
    // This view is both stored as selectedNumTv, checked to be a TextView, and used as a click
    // target.
    target.selectedNumTv = Utils.castView(view, R.id.collection_move_selected_num_tv, "field 'selectedNumTv'", TextView.class);
    selectedNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // The cancel and back views have no activity field, so this binding holds the only reference
    // used to detach them.
    view = Utils.findRequiredView(source, R.id.iv_title_bar_cancel, "method 'onClicks'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_titlebar_back, "method 'onClicks'");
    titlebarBackView = view;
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
    CollectionMoveMvpActivity target = this.target;
    // A second call throws instead of failing later on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not use these fields. Each one is null until the activity is
    // bound again.
    target.titleTv = null;
    target.xRecyclerView = null;
    target.emptyView = null;
    target.selectedAllView = null;
    target.selectedAllImv = null;
    target.selectedNumTv = null;

    // Detaching the listeners drops the anonymous classes that still point at the activity.
    selectedAllView.setOnClickListener(null);
    selectedAllView = null;
    selectedNumView.setOnClickListener(null);
    selectedNumView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
  }
}
