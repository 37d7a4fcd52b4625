/*
 * Binds MyCorrectCardActivity's views and click handlers, and later releases them. The constructor
 * looks up each view by id under source, stores it in the activity's field, and routes clicks on
 * the title-bar right text, the buy-confirm text and the back icon to target.onClick. Those three
 * clickable views are also kept here so that unbind can detach their listeners. unbind may run
 * only once: it clears this.target first, then nulls the activity's fields, then removes the
 * listeners.
 */
package com.app.meiyuan.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.meiyuan.R;

public class MyCorrectCardActivity_ViewBinding implements Unbinder {
  private MyCorrectCardActivity target;

  private View tvTitlebarRightView;

  private View buyConfirmTvView;

  private View ivTitlebarBackView;

  @UiThread
  public MyCorrectCardActivity_ViewBinding(MyCorrectCardActivity target) {
    // When only the activity is given, its window's decor view is the root that is searched, so
    // every bound id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCorrectCardActivity_ViewBinding(final MyCorrectCardActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the id is absent. The quoted text names the field, or
    // the field and method, for that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_titlebar_right, "field 'tvRight'", TextView.class);
    tvTitlebarRightView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.CardGridView = Utils.findRequiredViewAsType(source, R.id.select_grid_view, "field 'CardGridView'", GridView.class);
    target.commendTv = Utils.findRequiredViewAsType(source, R.id.buy_comment_content_tv, "field 'commendTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy_confirm_tv, "field 'buyActionTv' and method 'onClick'");
    target.buyActionTv = Utils.castView(view, R.id.buy_confirm_tv, "field 'buyActionTv'", TextView.class);
    buyConfirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRemainNum = Utils.findRequiredViewAsType(source, R.id.tv_remain_num, "field 'tvRemainNum'", TextView.class);
    // The back icon has no field on the activity; it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_titlebar_back, "method 'onClick'");
    ivTitlebarBackView = view;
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
    MyCorrectCardActivity target = this.target;
    // Clearing this.target before anything else makes a second unbind call fail here instead of
    // touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.CardGridView = null;
    target.commendTv = null;
    target.totalPriceTv = null;
    target.buyActionTv = null;
    target.tvRemainNum = null;

    // Removing the listeners drops the anonymous objects that hold target, so the views no longer
    // keep the activity reachable after unbind.
    tvTitlebarRightView.setOnClickListener(null);
    tvTitlebarRightView = null;
    buyConfirmTvView.setOnClickListener(null);
    buyConfirmTvView = null;
    ivTitlebarBackView.setOnClickListener(null);
    ivTitlebarBackView = null;
  }
}
