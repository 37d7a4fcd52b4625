/*
 * Sends clicks on the back button and the two playback buttons of CurriculumBackPlayActivity to
 * target.onClicks through debouncing listeners. It assigns no activity fields. The three views are
 * kept here only so unbind can detach their listeners, and unbind may run once.
 */
package com.app.meiyuan.mvp.framework.ui.tutoring;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.meiyuan.R;

/**
 * Routes the back button and the two playback buttons of CurriculumBackPlayActivity to
 * target.onClicks.
 */
public class CurriculumBackPlayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and a second unbind uses that null to detect that it has already run.
   */
  private CurriculumBackPlayActivity target;

  private View backMenuView;
  private View mainVideoBtnView;
  private View auxVideoBtnView;

  @UiThread
  public CurriculumBackPlayActivity_ViewBinding(CurriculumBackPlayActivity target) {
    // Roots the lookups at the window's decor view, so the activity's content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurriculumBackPlayActivity_ViewBinding(final CurriculumBackPlayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required and throws at bind time when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.app_bar_menu_back, "method 'onClicks'");
    backMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.curriculum_main_video_btn, "method 'onClicks'");
    mainVideoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.curriculum_aux_video_btn, "method 'onClicks'");
    auxVideoBtnView = view;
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
    // There are no activity fields to clear here, so only the target reference is reset before the
    // listeners are detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backMenuView.setOnClickListener(null);
    backMenuView = null;
    mainVideoBtnView.setOnClickListener(null);
    mainVideoBtnView = null;
    auxVideoBtnView.setOnClickListener(null);
    auxVideoBtnView = null;
  }
}
