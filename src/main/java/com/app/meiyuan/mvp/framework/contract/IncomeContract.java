/*
 * Declares the MVP pieces of an income screen that has two sources. The Presenter loads call
 * income or gift income by type, and the Model returns IncomeCallEntity or IncomeGiftEntity. The
 * View receives the totals, pages of IncomeContentData, and distinct failure and end-of-data
 * messages.
 */
package com.app.meiyuan.mvp.framework.contract;

import com.app.meiyuan.mvp.framework.base.BaseModel;
import com.app.meiyuan.mvp.framework.base.BasePresenter;
import com.app.meiyuan.mvp.framework.base.BaseView;
import com.app.meiyuan.mvp.pojo.IncomeCallEntity;
import com.app.meiyuan.mvp.pojo.IncomeContentData;
import com.app.meiyuan.mvp.pojo.IncomeGiftEntity;

import java.util.List;

import rx.Observable;

public interface IncomeContract {

    interface View extends BaseView {

        /**
         * Totals arrive as preformatted strings, not numbers.
         */
        void loadData(String totalIncome, String incomeMonth);

        void loadMoreSuccess(List<IncomeContentData> items);

        /**
         * A load-more failure has its own callback, apart from onFail.
         */
        void loadMoreFail(String errorMsg);

        void onFail(String errorMsg);

        /**
         * Signals the end of paging with a message, separate from failure.
         */
        void noMoreLoad(String msg);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void loadData(String type);

        /**
         * Gift income uses its own model call and entity type.
         */
        public abstract void loadGiftData(String type);
    }

    interface Model extends BaseModel {

        Observable<IncomeCallEntity> getData(String type);

        Observable<IncomeGiftEntity> getGiftData(String type);
    }
}
