/*
 * Wires MeCollectionMvpActivity's annotated view fields and its click handler to views found under
 * a root view, and undoes that in unbind. The constructor looks up each required view by id and
 * assigns it to the activity field. Both clickable views get a DebouncingOnClickListener that
 * forwards the clicked view to onClicks, which then switches on its id. The two clickable views
 * are also kept here, so unbind can detach their listeners after clearing the activity's fields.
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
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MeCollectionMvpActivity_ViewBinding implements Unbinder {
  private MeCollectionMvpActivity target;

  private View appbarRightAddImvView;

  private View titlebarBackView;

  @UiThread
  public MeCollectionMvpActivity_ViewBinding(MeCollectionMvpActivity target) {
    // With no explicit root, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeCollectionMvpActivity_ViewBinding(final MeCollectionMvpActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error thrown when the id is missing or has the wrong
    // type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'titleTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.collection_recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    // One lookup serves both the addView field and the onClicks handler.
    view = Utils.findRequiredView(source, R.id.appbar_right_add_imv, "field 'addView' and method 'onClicks'");
    target.addView = view;
    appbarRightAddImvView = view;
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
    MeCollectionMvpActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.mRecyclerView = null;
    target.emptyView = null;
    target.addView = null;

    appbarRightAddImvView.setOnClickListener(null);
    appbarRightAddImvView = null;
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
  }
}
