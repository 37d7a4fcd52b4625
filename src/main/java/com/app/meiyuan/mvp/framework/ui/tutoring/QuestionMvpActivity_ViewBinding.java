/*
 * Connects QuestionMvpActivity to its layout. The constructor copies the three views found by id
 * into the activity's fields and sends back-button clicks to onClicks through a debouncing
 * listener. unbind undoes this and may run only once.
 */
package com.app.meiyuan.mvp.framework.ui.tutoring;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.meiyuan.R;

public class QuestionMvpActivity_ViewBinding implements Unbinder {
  private QuestionMvpActivity target;

  /**
   * Keeps the back-button view so that unbind can remove its click listener.
   */
  private View view2131296386;

  @UiThread
  public QuestionMvpActivity_ViewBinding(QuestionMvpActivity target) {
    // When only the activity is given, views are searched from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionMvpActivity_ViewBinding(final QuestionMvpActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.app_bar_menu_title, "field 'titleView'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.curriculum_question_content_tv, "field 'contentTv'", TextView.class);
    target.imgGv = Utils.findRequiredViewAsType(source, R.id.curriculum_question_img_gv, "field 'imgGv'", GridView.class);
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
    QuestionMvpActivity target = this.target;
    // A second unbind call throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.contentTv = null;
    target.imgGv = null;

    view2131296386.setOnClickListener(null);
    view2131296386 = null;
  }
}
