/*
 * Looks up each bound view of the activity by id in a root view, checks its type and stores it in
 * the matching field; unbind clears those fields again. The one-argument constructor uses the
 * window's decor view as the root, so it must run after the content layout is set. unbind can run
 * only once: it nulls target first, so a second call throws IllegalStateException.
 */
package com.app.meiyuan.mvp.framework.ui.tutoring;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.meiyuan.R;
import com.app.meiyuan.widgets.HackyViewPager;
import com.app.meiyuan.widgets.TagLayout;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Holds the activity until unbind, so the bindings can be cleared from outside the activity.
 */
public class TutoringTeacherDetailActivity_ViewBinding implements Unbinder {
  private TutoringTeacherDetailActivity target;

  @UiThread
  public TutoringTeacherDetailActivity_ViewBinding(TutoringTeacherDetailActivity target) {
    // The decor view contains the whole window, so every id in the content layout is found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutoringTeacherDetailActivity_ViewBinding(TutoringTeacherDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the string names
    // the field in that error message.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.ll_pingjia = Utils.findRequiredViewAsType(source, R.id.ll_pingjia, "field 'll_pingjia'", TagLayout.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.teach_type = Utils.findRequiredViewAsType(source, R.id.teach_type, "field 'teach_type'", TextView.class);
    target.tutoring_num = Utils.findRequiredViewAsType(source, R.id.tutoring_num, "field 'tutoring_num'", TextView.class);
    target.btn_yuyue = Utils.findRequiredViewAsType(source, R.id.btn_yuyue, "field 'btn_yuyue'", TextView.class);
    target.btn_kefu = Utils.findRequiredViewAsType(source, R.id.btn_kefu, "field 'btn_kefu'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ll_yuanjia = Utils.findRequiredViewAsType(source, R.id.ll_yuanjia, "field 'll_yuanjia'", LinearLayout.class);
    target.tv_yuanjia = Utils.findRequiredViewAsType(source, R.id.tv_yuanjia, "field 'tv_yuanjia'", TextView.class);
    target.teacherTopTabView = Utils.findRequiredViewAsType(source, R.id.lesson_tab_layout, "field 'teacherTopTabView'", SlidingTabLayout.class);
    target.teacherContentViewPager = Utils.findRequiredViewAsType(source, R.id.lesson_content_view_pager, "field 'teacherContentViewPager'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutoringTeacherDetailActivity target = this.target;
    // target doubles as the "still bound" flag; null means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is set back to null here, so the activity no longer holds
    // those views.
    target.iv_avatar = null;
    target.ll_pingjia = null;
    target.tv_nick = null;
    target.teach_type = null;
    target.tutoring_num = null;
    target.btn_yuyue = null;
    target.btn_kefu = null;
    target.tv_price = null;
    target.tv_time = null;
    target.iv = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.ll_yuanjia = null;
    target.tv_yuanjia = null;
    target.teacherTopTabView = null;
    target.teacherContentViewPager = null;
  }
}
