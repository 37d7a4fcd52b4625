/*
 * Extends the base activity so that, after views are bound, an activity that implements BaseView
 * gets its presenter and model from InstanceUtil at indexes 0 and 1, wired together through
 * initVM. In onDestroy, the presenter is unsubscribed.
 */
package com.app.meiyuan.mvp.framework.base;

import com.app.meiyuan.mvp.utils.InstanceUtil;

public abstract class BaseMVPActivity<P extends BasePresenter, M extends BaseModel> extends BaseActivity {

    protected P mPresenter;
    protected M mModel;

    @Override
    protected void onAfterSetView() {
        super.onAfterSetView();
        if (this instanceof BaseView) {
            mPresenter = InstanceUtil.getInstance(this, 0);
            mModel = InstanceUtil.getInstance(this, 1);
            mPresenter.initVM(this, mModel);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }


}
