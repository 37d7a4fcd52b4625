package com.app.meiyuan.ui.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.meiyuan.R;

public class IdentityAndLocationActivity_ViewBinding implements Unbinder {
  private IdentityAndLocationActivity target;

  private View[] clickViews;

  @UiThread
  public IdentityAndLocationActivity_ViewBinding(IdentityAndLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityAndLocationActivity_ViewBinding(final IdentityAndLocationActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'mIvBack' and method 'onClick'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'mTvTitle'", TextView.class);
    target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_right, "field 'mTvOk' and method 'onClick'", TextView.class);
    target.mRlIdentityLayout = Utils.findRequiredViewAsType(source, R.id.rl_identity_layout, "field 'mRlIdentityLayout' and method 'onClick'", RelativeLayout.class);
    target.mTvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'mTvIdentity' and method 'onClick'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation' and method 'onClick'", TextView.class);
    View location = Utils.findRequiredView(source, R.id.rl_location_layout, "method 'onClick'");
    clickViews = new View[]{target.mIvBack, target.mTvOk, target.mTvIdentity, target.mTvLocation, target.mRlIdentityLayout, location};
    for (View view : clickViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityAndLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvOk = null;
    target.mRlIdentityLayout = null;
    target.mTvIdentity = null;
    target.mTvLocation = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
