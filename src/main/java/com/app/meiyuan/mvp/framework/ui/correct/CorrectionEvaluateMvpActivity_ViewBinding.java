/*
 * Fills CorrectionEvaluateMvpActivity's annotated fields with views found by id under a root view,
 * and routes clicks on the anonymity row and the two app-bar menu items to its onClicks through
 * debouncing listeners. It keeps the views that received listeners so unbind can detach them;
 * unbind also nulls the activity's fields and can run only once.
 */
package com.app.meiyuan.mvp.framework.ui.correct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.meiyuan.R;
import com.app.meiyuan.mvp.widgets.rating.RatingStarView;
import com.app.meiyuan.widgets.AutoLinefeedLayout;

public class CorrectionEvaluateMvpActivity_ViewBinding implements Unbinder {
  private CorrectionEvaluateMvpActivity target;

  /**
   * Views that received click listeners, kept only so unbind can detach them.
   */
  private View view2131296358;

  private View view2131296386;

  private View view2131296387;

  @UiThread
  public CorrectionEvaluateMvpActivity_ViewBinding(CorrectionEvaluateMvpActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CorrectionEvaluateMvpActivity_ViewBinding(final CorrectionEvaluateMvpActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when a required view is missing.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.app_bar_menu_title, "field 'titleTv'", TextView.class);
    target.ratingTagTv = Utils.findRequiredViewAsType(source, R.id.correction_evaluate_tag_tv, "field 'ratingTagTv'", TextView.class);
    target.contentNumberTv = Utils.findRequiredViewAsType(source, R.id.evaluate_content_number_tv, "field 'contentNumberTv'", TextView.class);
    target.ratingStarView = Utils.findRequiredViewAsType(source, R.id.correction_evaluate_rating_view, "field 'ratingStarView'", RatingStarView.class);
    target.inputContentEdt = Utils.findRequiredViewAsType(source, R.id.evaluate_input_edt, "field 'inputContentEdt'", EditText.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_content_llt, "field 'tagLayout'", AutoLinefeedLayout.class);
    target.anonymousSelectedView = Utils.findRequiredView(source, R.id.anonymous_select_imv, "field 'anonymousSelectedView'");
    // The anonymity row is both a bound field and a click target, so it is looked up once and used
    // for both.
    view = Utils.findRequiredView(source, R.id.anonymous_view, "field 'anonymousView' and method 'onClicks'");
    target.anonymousView = view;
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_bar_menu_back, "method 'onClicks'");
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_bar_menu_right, "method 'onClicks'");
    view2131296387 = view;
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
    CorrectionEvaluateMvpActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.ratingTagTv = null;
    target.contentNumberTv = null;
    target.ratingStarView = null;
    target.inputContentEdt = null;
    target.tagLayout = null;
    target.anonymousSelectedView = null;
    target.anonymousView = null;

    // Clearing the listeners drops their references to the activity along with the views.
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
  }
}
