/*
 * Connects TutoringTeacherPingjiaFragment's recycler view and empty view for ButterKnife and
 * clears them on unbind. The recycler view is checked to be an XRecyclerView, the empty view only
 * for presence, and a missing id throws.
 */
package com.app.meiyuan.mvp.framework.ui.tutoring;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.meiyuan.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TutoringTeacherPingjiaFragment_ViewBinding implements Unbinder {
  private TutoringTeacherPingjiaFragment target;

  @UiThread
  public TutoringTeacherPingjiaFragment_ViewBinding(TutoringTeacherPingjiaFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.pinglun_recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TutoringTeacherPingjiaFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.emptyView = null;
  }
}
