/*
 * Wires LiveActivity's annotated fields and click handler to views found under a root view.
 * Required lookups fail if a view id is absent or has the wrong type. Both clickable views forward
 * to the same onClicks method through debouncing listeners. unbind undoes all of this and may run
 * only once.
 */
package com.app.meiyuan.mvp.framework.ui.tutoring;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.meiyuan.R;
import com.tencent.ilivesdk.view.AVRootView;

public class LiveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind uses it to detect a second call.
   */
  private LiveActivity target;

  /**
   * Kept so unbind can detach the listeners it attached.
   */
  private View controlSmallImvView;
  private View backView;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    // Uses the window's decor view as the search root, so every id must be in the activity's
    // content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    View view;
    target.avRootView = Utils.findRequiredViewAsType(source, R.id.av_root_view, "field 'avRootView'", AVRootView.class);
    // The same view serves as the controlSmallImv field and as a click source, so one lookup feeds
    // both the cast and the listener.
    view = Utils.findRequiredView(source, R.id.control_small_imv, "field 'controlSmallImv' and method 'onClicks'");
    target.controlSmallImv = Utils.castView(view, R.id.control_small_imv, "field 'controlSmallImv'", ImageView.class);
    controlSmallImvView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling onClicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.smallAllView = Utils.findRequiredView(source, R.id.live_small_all_view, "field 'smallAllView'");
    target.smallTimeView = Utils.findRequiredView(source, R.id.live_small_view_time_view, "field 'smallTimeView'");
    target.smallTeacherView = Utils.findRequiredView(source, R.id.live_small_teacher_view, "field 'smallTeacherView'");
    target.smallStudentView = Utils.findRequiredView(source, R.id.live_small_student_view, "field 'smallStudentView'");
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.live_small_time_tv, "field 'timeTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.live_small_name_tv, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_bar_menu_back, "method 'onClicks'");
    backView = view;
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
    LiveActivity target = this.target;
    // A second call finds target already null and throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avRootView = null;
    target.controlSmallImv = null;
    target.smallAllView = null;
    target.smallTimeView = null;
    target.smallTeacherView = null;
    target.smallStudentView = null;
    target.timeTv = null;
    target.nameTv = null;

    // Detaching the listeners releases their references to the activity.
    controlSmallImvView.setOnClickListener(null);
    controlSmallImvView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
