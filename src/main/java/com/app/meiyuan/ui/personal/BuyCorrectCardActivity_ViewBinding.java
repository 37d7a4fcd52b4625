/*
 * Connects BuyCorrectCardActivity to its layout. The constructor looks up eight views by id and
 * stores them in the activity's fields. It then attaches debounced click listeners to the confirm
 * text and to the title-bar back icon, and both forward to the activity's onClick. unbind reverses
 * this and may be called only once: it clears the activity fields and detaches the two listeners
 * whose views this object keeps in its own fields.
 */
package com.app.meiyuan.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.meiyuan.R;

public class BuyCorrectCardActivity_ViewBinding implements Unbinder {
  private BuyCorrectCardActivity target;

  private View buyConfirmTvView;

  private View ivTitlebarBackView;

  @UiThread
  public BuyCorrectCardActivity_ViewBinding(BuyCorrectCardActivity target) {
    // With no explicit root, the window's decor view is searched, so every id must exist somewhere
    // in the activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyCorrectCardActivity_ViewBinding(final BuyCorrectCardActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has another type, so layout changes must keep these ids and view types.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    target.CardGridView = Utils.findRequiredViewAsType(source, R.id.select_grid_view, "field 'CardGridView'", GridView.class);
    target.commendTv = Utils.findRequiredViewAsType(source, R.id.buy_comment_content_tv, "field 'commendTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tip_layout, "field 'tipLayout'", LinearLayout.class);
    target.tvFreeNumTop = Utils.findRequiredViewAsType(source, R.id.tv_free_num_top, "field 'tvFreeNumTop'", TextView.class);
    target.tvFreeNumBottom = Utils.findRequiredViewAsType(source, R.id.tv_free_num_bottom, "field 'tvFreeNumBottom'", TextView.class);
    // The confirm view is looked up once and used both as the buyActionTv field and as the click
    // source; the reference is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.buy_confirm_tv, "field 'buyActionTv' and method 'onClick'");
    target.buyActionTv = Utils.castView(view, R.id.buy_confirm_tv, "field 'buyActionTv'", TextView.class);
    buyConfirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    BuyCorrectCardActivity target = this.target;
    // Because target is set to null right after this check, a second unbind call throws here and
    // touches nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.CardGridView = null;
    target.commendTv = null;
    target.totalPriceTv = null;
    target.tipLayout = null;
    target.tvFreeNumTop = null;
    target.tvFreeNumBottom = null;
    target.buyActionTv = null;

    // Removing the listeners drops their references to the activity, whose onClick they call.
    buyConfirmTvView.setOnClickListener(null);
    buyConfirmTvView = null;
    ivTitlebarBackView.setOnClickListener(null);
    ivTitlebarBackView = null;
  }
}
