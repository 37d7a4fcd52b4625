/*
 * Looks up the fragment's list and empty views under a given root view and assigns them to its
 * fields; unbind clears those fields and may run only once.
 */
package com.app.meiyuan.mvp.framework.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.meiyuan.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class IncomeLessonListFragment_ViewBinding implements Unbinder {
    private IncomeLessonListFragment target;

    @UiThread
    public IncomeLessonListFragment_ViewBinding(IncomeLessonListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.income_recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        IncomeLessonListFragment target = this.target;
        // A second unbind throws, because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.emptyView = null;
    }
}
