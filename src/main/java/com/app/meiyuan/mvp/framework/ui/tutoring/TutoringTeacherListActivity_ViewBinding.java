/*
 * Connects TutoringTeacherListActivity's two @BindView fields to their views for ButterKnife and
 * clears them on unbind. The one-argument constructor searches the activity's decor view, and each
 * lookup throws if the id is missing or the view has the wrong type.
 */
package com.app.meiyuan.mvp.framework.ui.tutoring;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.meiyuan.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TutoringTeacherListActivity_ViewBinding implements Unbinder {
  private TutoringTeacherListActivity target;

  @UiThread
  public TutoringTeacherListActivity_ViewBinding(TutoringTeacherListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutoringTeacherListActivity_ViewBinding(TutoringTeacherListActivity target, View source) {
    this.target = target;

    target.tutoring_teacher_list = Utils.findRequiredViewAsType(source, R.id.tutoring_teacher_list, "field 'tutoring_teacher_list'", XRecyclerView.class);
    target.app_bar_menu_title = Utils.findRequiredViewAsType(source, R.id.app_bar_menu_title, "field 'app_bar_menu_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutoringTeacherListActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tutoring_teacher_list = null;
    target.app_bar_menu_title = null;
  }
}
