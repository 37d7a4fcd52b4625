/*
 * MVP contract for a works list: the presenter loads data by type, and the view is told of
 * success, failure or an update.
 */
package com.app.meiyuan.ui.correct.contract;

import com.app.meiyuan.base.BasePresenter;
import com.app.meiyuan.base.BaseView;

public interface WorkListContract {

    interface View extends BaseView<Presenter> {
        void updataView();

        void loadSuccess();

        void loadFailure();
    }

    interface Presenter extends BasePresenter {
        void loadData(boolean isLoadMore, String type);
    }
}
