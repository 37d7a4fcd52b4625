package com.app.meiyuan.mvp.framework.ui.answers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.meiyuan.R;

/**
 * Binds AnswerActionActivity's views from a source view and gives the submit and back buttons
 * debounced click listeners that both call onClicks. The one-argument constructor uses the
 * window's decor view as the source. unbind must run once: it clears the activity's fields and
 * detaches both listeners.
 */
public class AnswerActionActivity_ViewBinding implements Unbinder {
  private AnswerActionActivity target;

  /**
   * Holds the submit button so unbind can remove its listener.
   */
  private View view2131296387;

  /**
   * Holds the back button. It has no field in the activity and exists here only for its click
   * listener.
   */
  private View view2131296386;

  @UiThread
  public AnswerActionActivity_ViewBinding(AnswerActionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerActionActivity_ViewBinding(final AnswerActionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is missing or has another type, so a layout
    // without these ids fails at bind time.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.app_bar_menu_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_bar_menu_right, "field 'rightTv' and method 'onClicks'");
    target.rightTv = Utils.castView(view, R.id.app_bar_menu_right, "field 'rightTv'", TextView.class);
    view2131296387 = view;
    // The debouncing listener drops extra taps that come close together, which keeps a double tap
    // from sending the question twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.inputContentEdt = Utils.findRequiredViewAsType(source, R.id.answer_action_input_edt, "field 'inputContentEdt'", EditText.class);
    target.inputNumberTv = Utils.findRequiredViewAsType(source, R.id.answer_action_input_number_tv, "field 'inputNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_bar_menu_back, "method 'onClicks'");
    view2131296386 = view;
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
    AnswerActionActivity target = this.target;
    // A second unbind throws instead of failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.rightTv = null;
    target.inputContentEdt = null;
    target.inputNumberTv = null;

    // Removing the listeners stops clicks after unbind from reaching an activity whose fields are
    // already null.
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
  }
}
