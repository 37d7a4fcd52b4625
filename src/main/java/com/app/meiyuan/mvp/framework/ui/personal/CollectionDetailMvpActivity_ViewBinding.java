/*
 * Connects the views of the collection detail screen to the fields of CollectionDetailMvpActivity,
 * and links the header user name and user avatar to its onClicks method. The constructor finds
 * each view by id under a root view, casts it to the field's type and stores it on the activity.
 * It keeps the two clickable views in fields of its own so that unbind can remove their listeners
 * after the activity's fields have been set to null. unbind may run only once: it clears target
 * first, so a second call finds null and throws.
 */
package com.app.meiyuan.mvp.framework.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.meiyuan.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CollectionDetailMvpActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs. Afterwards it is null, and unbind treats null as meaning
   * the bindings are already cleared.
   */
  private CollectionDetailMvpActivity target;

  /**
   * Kept here because unbind sets target.headUserNameTv to null, yet still needs this view to
   * remove its click listener.
   */
  private View headUserNameTvView;

  private View headUserIconImvView;

  @UiThread
  public CollectionDetailMvpActivity_ViewBinding(CollectionDetailMvpActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionDetailMvpActivity_ViewBinding(final CollectionDetailMvpActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error when the id is not found under source. The quoted text
    // names the field in that error.
    view = Utils.findRequiredView(source, R.id.bar_title_tv, "field 'titleTv'");
    // castView fails when the found view is not of the requested class, so the layout and the
    // field types must agree.
    target.titleTv = Utils.castView(view, R.id.bar_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.collection_detail_content_num, "field 'contentNumTv'");
    target.contentNumTv = Utils.castView(view, R.id.collection_detail_content_num, "field 'contentNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collection_detail_look_num, "field 'lookNumTv'");
    target.lookNumTv = Utils.castView(view, R.id.collection_detail_look_num, "field 'lookNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collection_detail_top_view, "field 'topView'");
    target.topView = Utils.castView(view, R.id.collection_detail_top_view, "field 'topView'", View.class);
    view = Utils.findRequiredView(source, R.id.collection_detail_list_view, "field 'xRecyclerView'");
    target.xRecyclerView = Utils.castView(view, R.id.collection_detail_list_view, "field 'xRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.emptyView = Utils.castView(view, R.id.empty, "field 'emptyView'", View.class);
    view = Utils.findRequiredView(source, R.id.collection_head_view, "field 'headView'");
    target.headView = Utils.castView(view, R.id.collection_head_view, "field 'headView'", View.class);
    view = Utils.findRequiredView(source, R.id.collection_head_user_info_view, "field 'headUserInfoView'");
    target.headUserInfoView = Utils.castView(view, R.id.collection_head_user_info_view, "field 'headUserInfoView'", View.class);
    view = Utils.findRequiredView(source, R.id.collection_head_user_name_tv, "field 'headUserNameTv' and method 'onClicks'");
    target.headUserNameTv = Utils.castView(view, R.id.collection_head_user_name_tv, "field 'headUserNameTv'", TextView.class);
    headUserNameTvView = view;
    // The Butter Knife debouncing listener filters out rapid repeat clicks before it passes the
    // click on to the activity's onClicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // The avatar shares the name's handler, so onClicks has to tell the two apart by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.collection_head_user_imv, "field 'headUserIconImv' and method 'onClicks'");
    target.headUserIconImv = Utils.castView(view, R.id.collection_head_user_imv, "field 'headUserIconImv'", ImageView.class);
    headUserIconImvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_head_about_tv, "field 'headConcernImv'");
    target.headConcernImv = Utils.castView(view, R.id.collection_head_about_tv, "field 'headConcernImv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionDetailMvpActivity target = this.target;
    // A second unbind stops here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every bound field on the activity to null so that it no longer holds references to the
    // views.
    target.titleTv = null;
    target.toolbar = null;
    target.contentNumTv = null;
    target.lookNumTv = null;
    target.topView = null;
    target.xRecyclerView = null;
    target.emptyView = null;
    target.headView = null;
    target.headUserInfoView = null;
    target.headUserNameTv = null;
    target.headUserIconImv = null;
    target.headConcernImv = null;

    // Removes the click listeners so the views no longer keep the activity reachable through the
    // anonymous listeners.
    headUserNameTvView.setOnClickListener(null);
    headUserNameTvView = null;
    headUserIconImvView.setOnClickListener(null);
    headUserIconImvView = null;
  }
}
