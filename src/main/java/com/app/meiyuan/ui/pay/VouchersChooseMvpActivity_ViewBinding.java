/*
 * Connects VouchersChooseMvpActivity's annotated fields and back-button handler to its views, and
 * undoes that on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument constructor assigns titleTv and recyclerView, fails if a required view is missing,
 * and routes back-view clicks to target.onClick through a debouncing listener. unbind clears the
 * fields and the listener, and it may run only once.
 */
package com.app.meiyuan.ui.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.meiyuan.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class VouchersChooseMvpActivity_ViewBinding implements Unbinder {
  private VouchersChooseMvpActivity target;

  /**
   * Kept so unbind can detach the click listener it attached to the back view.
   */
  private View view2131297223;

  @UiThread
  public VouchersChooseMvpActivity_ViewBinding(VouchersChooseMvpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VouchersChooseMvpActivity_ViewBinding(final VouchersChooseMvpActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.content_recycler_view, "field 'recyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_titlebar_back, "method 'onClick'");
    view2131297223 = view;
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
    VouchersChooseMvpActivity target = this.target;
    // target is cleared on the first unbind, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.recyclerView = null;

    view2131297223.setOnClickListener(null);
    view2131297223 = null;
  }
}
