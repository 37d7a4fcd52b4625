/*
 * Connects RegionActivity's fields to its layout. It finds the list, back image, title and
 * right-hand text by id, assigns them to the activity, and routes clicks on the back image and
 * right text to target.onClick through debouncing listeners. The two clickable views are kept so
 * unbind can detach their listeners. unbind clears every field and listener and may run only once.
 */
package com.app.meiyuan.ui.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.meiyuan.R;

public class RegionActivity_ViewBinding implements Unbinder {
  private RegionActivity target;

  private View ivBackView;
  private View tvOkView;

  @UiThread
  public RegionActivity_ViewBinding(RegionActivity target) {
    // Uses the activity window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegionActivity_ViewBinding(final RegionActivity target, View source) {
    this.target = target;

    // Each required lookup fails if the id is absent from source, so the layout must contain all
    // four views.
    target.mRegionListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mRegionListView'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_titlebar_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_titlebar_back, "field 'mIvBack'", ImageView.class);
    // Kept so unbind can remove this listener later.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_titlebar_right, "field 'mTvOk' and method 'onClick'");
    target.mTvOk = Utils.castView(view, R.id.tv_titlebar_right, "field 'mTvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionActivity target = this.target;
    // A second unbind throws. target is nulled before the fields are cleared, so the instance
    // cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRegionListView = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvOk = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
