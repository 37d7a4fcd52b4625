/*
 * Declares the contract between the activity list screen and its presenter: the presenter loads
 * activities and reports back through the view's dialog, result and load-state callbacks.
 */
package com.app.meiyuan.ui.study.contract;

import com.app.meiyuan.base.BasePresenter;
import com.app.meiyuan.base.BaseView;
import com.app.meiyuan.bean.ActivityListObject;

public interface ActivityListContract {
    interface View extends BaseView<Presenter> {
        void showDialog();
        void dismissDialog();
        /**
         * isOld tells the view whether the object holds older entries fetched after lastid rather
         * than the newest ones.
         */
        void updataView(ActivityListObject object, boolean isOld);
        void loadSuccess();
        void loadFailure();
        void onComplete();
    }
    interface Presenter extends BasePresenter {
        /**
         * 加载数据
         * @param isOld 是否加载旧数据
         * @param lastid 最后一条的ID
         */
        void loadData(boolean isOld, String lastid);
    }
}
