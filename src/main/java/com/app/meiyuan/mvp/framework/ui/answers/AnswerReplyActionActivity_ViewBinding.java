/*
 * Connects an AnswerReplyActionActivity's view fields to views found by id under a source view,
 * and sends clicks on the right and back menu views to the activity's onClicks through debouncing
 * listeners. The one-argument constructor uses the window's decor view as that source. unbind
 * reverses the setup: it nulls every field it filled, detaches both listeners, and can run only
 * once per binding.
 */
package com.app.meiyuan.mvp.framework.ui.answers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.meiyuan.R;
import com.app.meiyuan.widgets.TalkBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class AnswerReplyActionActivity_ViewBinding implements Unbinder {
  private AnswerReplyActionActivity target;

  /**
   * Holds the same view that becomes target.rightTv, so unbind can detach its click listener after
   * the target field is cleared.
   */
  private View rightMenuView;

  @UiThread
  public AnswerReplyActionActivity_ViewBinding(AnswerReplyActionActivity target) {
    // Lookups start at the decor view so they cover the whole window. The activity's content must
    // already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerReplyActionActivity_ViewBinding(final AnswerReplyActionActivity target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.app_bar_menu_title, "field 'titleTv'", TextView.class);
    // One lookup serves both the field and the click listener. The description names both, so a
    // missing id reports everything that depends on it.
    View view = Utils.findRequiredView(source, R.id.app_bar_menu_right, "field 'rightTv' and method 'onClicks'");
    target.rightTv = Utils.castView(view, R.id.app_bar_menu_right, "field 'rightTv'", TextView.class);
    rightMenuView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap reaches onClicks at most
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.replyTopTv = Utils.findRequiredViewAsType(source, R.id.reply_top_tv, "field 'replyTopTv'", TextView.class);
    target.answerTitleTv = Utils.findRequiredViewAsType(source, R.id.answers_header_title_tv, "field 'answerTitleTv'", TextView.class);
    target.answerNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'answerNameTv'", TextView.class);
    target.answerTimeTv = Utils.findRequiredViewAsType(source, R.id.answer_reply_time_tv, "field 'answerTimeTv'", TextView.class);
    target.replyContentView = Utils.findRequiredViewAsType(source, R.id.reply_content_llt, "field 'replyContentView'", LinearLayout.class);
    target.iconImv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iconImv'", RoundedImageView.class);
    target.talk_bar = Utils.findRequiredViewAsType(source, R.id.talk_bar, "field 'talk_bar'", TalkBarLayout.class);
    // The back view is bound to no field of the target, so this object keeps it in backMenuView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.app_bar_menu_back, "method 'onClicks'");
    backMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  private View backMenuView;

  @Override
  @CallSuper
  public void unbind() {
    AnswerReplyActionActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.rightTv = null;
    target.replyTopTv = null;
    target.answerTitleTv = null;
    target.answerNameTv = null;
    target.answerTimeTv = null;
    target.replyContentView = null;
    target.iconImv = null;
    target.talk_bar = null;

    // Removing the listeners drops the anonymous objects that reference the target, so the views
    // no longer hold the activity.
    rightMenuView.setOnClickListener(null);
    rightMenuView = null;
    backMenuView.setOnClickListener(null);
    backMenuView = null;
  }
}
