/*
 * Connects the title text and the folder list of CollectionPersonListMvpActivity to its fields,
 * and links the title bar back button to its onClicks method. The constructor finds each view by
 * id under a root view, casts the two fields to their types and keeps the back button so its
 * listener can be removed later. unbind sets the fields to null and removes the listener. It may
 * run only once, because it clears target first and throws when target is already null.
 */
package com.app.meiyuan.mvp.framework.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.meiyuan.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CollectionPersonListMvpActivity_ViewBinding implements Unbinder {
  private CollectionPersonListMvpActivity target;

  /**
   * Only the back button gets a listener. It is kept here because no field on the activity holds
   * it.
   */
  private View titleBarBackView;

  @UiThread
  public CollectionPersonListMvpActivity_ViewBinding(CollectionPersonListMvpActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionPersonListMvpActivity_ViewBinding(final CollectionPersonListMvpActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_titlebar_title, "field 'titleTv'");
    target.titleTv = Utils.castView(view, R.id.tv_titlebar_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collection_list_view, "field 'mRecyclerView'");
    target.mRecyclerView = Utils.castView(view, R.id.collection_list_view, "field 'mRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_titlebar_back, "method 'onClicks'");
    titleBarBackView = view;
    // The Butter Knife debouncing listener filters out rapid repeat clicks, then calls the
    // activity's no-argument onClicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionPersonListMvpActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.mRecyclerView = null;

    // Removes the listener so the button no longer references the activity through the anonymous
    // listener.
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
  }
}
