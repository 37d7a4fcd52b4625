/*
 * Inflates the fragment's layout, binds its views, and for fragments implementing BaseView creates
 * the presenter and model and links them through initVM. lazyLoad runs when the page is visible
 * and its view exists, whichever of onCreateView and setUserVisibleHint comes second. The
 * presenter's subscriptions end in onDestroyView.
 */
package com.app.meiyuan.mvp.framework.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.app.meiyuan.mvp.utils.InstanceUtil;
import com.app.meiyuan.util.CommonProgressDialog;

/**
 * -------------------
 * Description:
 * Fragment基类: inflates getLayoutResId, creates presenter and model for fragments that
 * implement BaseView (as BaseMVPActivity does), and loads lazily once the page is visible.
 * -------------------
 */
public abstract class BaseMVPFragment<P extends BasePresenter, M extends BaseModel> extends Fragment {
    protected P mPresenter;
    protected M mModel;
    protected boolean isVisible;
    protected CommonProgressDialog progressDialog = null;

    protected abstract int getLayoutResId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected void lazyLoad() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        // Without BaseView, mPresenter stays null, which onDestroyView checks.
        if (this instanceof BaseView) {
            mPresenter = InstanceUtil.getInstance(this, 0);
            mModel = InstanceUtil.getInstance(this, 1);
            mPresenter.initVM(this, mModel);
        }
        initView(view, savedInstanceState);
        // Covers a visibility hint that arrived before the view existed, when setUserVisibleHint
        // could only record isVisible.
        if (isVisible) {
            lazyLoad();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // getView is null before onCreateView. Every later switch to visible calls lazyLoad again,
        // so overrides have to tolerate repeated calls.
        if (isVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    public CommonProgressDialog showProgressDialog() {
        // Cancels a dialog still on screen so only the newest one is tracked.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = CommonProgressDialog.createDialog(getActivity());
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            // A new view gets a fresh presenter in onCreateView, so requests tied to this one are
            // stopped here.
            mPresenter.unSubscribe();
        }
    }
}
