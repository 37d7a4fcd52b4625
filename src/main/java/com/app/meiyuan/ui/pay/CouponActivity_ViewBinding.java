/*
 * Wires CouponActivity's back button, title, submit button and list into the target's fields when
 * constructed, and clears them again in unbind. The back view is kept so that unbind can remove
 * its click listener.
 */
package com.app.meiyuan.ui.pay;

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
 * Binds CouponActivity's views and routes the back button to target.onClick.
 */
public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View ivBackView;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // Uses the activity's decor view as the root that is searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_titlebar_back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.iv_titlebar_back, "field 'mBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener forwards the click to target.onClick and ignores rapid repeat
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'mTitle'", TextView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mSubmit'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mSubmit = null;
    target.mListView = null;

    // Removing the listener drops the reference to target that the click handler holds.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
