/*
 * Connects LessonDownloadActivity's view fields to the widgets in a view tree and later detaches
 * them. The constructor looks up each id under the given root and assigns the typed view to the
 * matching field of the target. unbind() clears the target reference and nulls every field it set,
 * and it refuses a second call. Between construction and unbind the activity's fields hold live
 * views.
 */
package com.app.meiyuan.mvp.framework.ui.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.meiyuan.R;

public class LessonDownloadActivity_ViewBinding implements Unbinder {
  private LessonDownloadActivity target;

  /**
   * Uses the activity window's decor view as the root, so every id is searched across the whole
   * window content.
   */
  @UiThread
  public LessonDownloadActivity_ViewBinding(LessonDownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonDownloadActivity_ViewBinding(LessonDownloadActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class, so a layout without any of these ids fails here rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", TextView.class);
    target.tvDownloadNum = Utils.findRequiredViewAsType(source, R.id.tv_download_num, "field 'tvDownloadNum'", TextView.class);
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.lesson_listviews, "field 'mExpandableListView'", ExpandableListView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.mCheck = Utils.findRequiredViewAsType(source, R.id.tv_left_check, "field 'mCheck'", TextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.tv_left_num, "field 'mNum'", TextView.class);
    target.mDeletBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_delet, "field 'mDeletBtn'", TextView.class);
    target.mDownloadBtn = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'mDownloadBtn'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonDownloadActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nine fields assigned in the constructor are cleared; other activity fields keep
    // their values.
    target.tvTitle = null;
    target.ivBack = null;
    target.tvDownloadNum = null;
    target.mExpandableListView = null;
    target.mBottomLayout = null;
    target.mCheck = null;
    target.mNum = null;
    target.mDeletBtn = null;
    target.mDownloadBtn = null;
  }
}
