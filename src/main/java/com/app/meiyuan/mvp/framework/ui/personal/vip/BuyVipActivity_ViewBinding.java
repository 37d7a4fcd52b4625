/*
 * Connects BuyVipActivity to its layout. The constructor assigns the title, web view, the four
 * status panels, the name, time and date texts, the photo, the card selector, the total price and
 * the network and content containers to the activity's fields. Login, register, buy-confirm and
 * back each get a debouncing listener that forwards to target.onClicks. Those four clickable views
 * are also kept here so unbind can clear their listeners after nulling the activity's fields.
 * unbind works exactly once and throws on any later call.
 */
package com.app.meiyuan.mvp.framework.ui.personal.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.meiyuan.R;

/**
 * Binds the VIP purchase screen's views and routes login, register, buy and back clicks to
 * target.onClicks.
 */
public class BuyVipActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the binding as already cleared.
   */
  private BuyVipActivity target;

  /**
   * These four hold the clickable views. Login, register and back are not stored on the activity,
   * so these are the only references used to detach them.
   */
  private View loginView;
  private View registerView;
  private View buyConfirmView;
  private View titlebarBackView;

  @UiThread
  public BuyVipActivity_ViewBinding(BuyVipActivity target) {
    // Roots the lookups at the window's decor view, so the activity's content must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyVipActivity_ViewBinding(final BuyVipActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of the wrong class throws at bind time,
    // naming the field in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'titleTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.vip_introduce_web, "field 'webView'", WebView.class);
    // The four status panels are bound as plain View, so their layout class can change without
    // touching this binding.
    target.vipStatusNoView = Utils.findRequiredView(source, R.id.buy_vip_no_status_view, "field 'vipStatusNoView'");
    target.vipStatusExpireView = Utils.findRequiredView(source, R.id.buy_vip_expire_status_view, "field 'vipStatusExpireView'");
    target.vipStatusTermView = Utils.findRequiredView(source, R.id.buy_vip_term_status_view, "field 'vipStatusTermView'");
    target.vipStatusNoLoginView = Utils.findRequiredView(source, R.id.buy_vip_no_login_status_view, "field 'vipStatusNoLoginView'");
    target.noStatusNameTv = Utils.findRequiredViewAsType(source, R.id.buy_vip_no_status_name_tv, "field 'noStatusNameTv'", TextView.class);
    target.termStatusNameTv = Utils.findRequiredViewAsType(source, R.id.buy_vip_term_status_name_tv, "field 'termStatusNameTv'", TextView.class);
    target.expireStatusNameTv = Utils.findRequiredViewAsType(source, R.id.buy_vip_expire_status_name_tv, "field 'expireStatusNameTv'", TextView.class);
    target.vipTimeTv = Utils.findRequiredViewAsType(source, R.id.buy_vip_term_status_time_tv, "field 'vipTimeTv'", TextView.class);
    target.vipDateTv = Utils.findRequiredViewAsType(source, R.id.buy_vip_term_status_date_tv, "field 'vipDateTv'", TextView.class);
    target.minePhotoImv = Utils.findRequiredViewAsType(source, R.id.iv_mine_photo, "field 'minePhotoImv'", ImageView.class);
    target.selectCardView = Utils.findRequiredViewAsType(source, R.id.select_card_type_view, "field 'selectCardView'", LinearLayout.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    // buy_confirm_tv is both a field and a click target, and castView checks that it is a TextView
    // before storing it.
    view = Utils.findRequiredView(source, R.id.buy_confirm_tv, "field 'buyActionTv' and method 'onClicks'");
    target.buyActionTv = Utils.castView(view, R.id.buy_confirm_tv, "field 'buyActionTv'", TextView.class);
    buyConfirmView = view;
    // All four targets share one handler, which gets the clicked view p0 and so has to tell the
    // buttons apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // The no-network layout and the content view are stored as fields only and get no listener.
    target.noNetWork = Utils.findRequiredViewAsType(source, R.id.net_empty_layout, "field 'noNetWork'", LinearLayout.class);
    target.contentView = Utils.findRequiredView(source, R.id.scoreView, "field 'contentView'");
    // The login and register views are click-only; no activity field refers to them.
    view = Utils.findRequiredView(source, R.id.buy_vip_no_login_to_login_tv, "method 'onClicks'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_vip_no_login_to_register_tv, "method 'onClicks'");
    registerView = view;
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
    BuyVipActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the view tree be freed while the activity object lives. After this
    // the activity must not read them.
    target.titleTv = null;
    target.webView = null;
    target.vipStatusNoView = null;
    target.vipStatusExpireView = null;
    target.vipStatusTermView = null;
    target.vipStatusNoLoginView = null;
    target.noStatusNameTv = null;
    target.termStatusNameTv = null;
    target.expireStatusNameTv = null;
    target.vipTimeTv = null;
    target.vipDateTv = null;
    target.minePhotoImv = null;
    target.selectCardView = null;
    target.totalPriceTv = null;
    target.buyActionTv = null;
    target.noNetWork = null;
    target.contentView = null;

    // Listeners are detached after the fields are cleared, and each view reference is then
    // dropped.
    buyConfirmView.setOnClickListener(null);
    buyConfirmView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
  }
}
