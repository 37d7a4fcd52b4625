/*
 * Declares the MVP pieces of a tutoring teacher list with ads. The Presenter loads by type. The
 * Model has separate Observables for the ad, which takes no arguments, and the list. The first
 * load reports both results together, and later pages go to onLoadMore and onLoadMoreComplete.
 */
package com.app.meiyuan.mvp.framework.contract;

import com.app.meiyuan.mvp.framework.base.BaseModel;
import com.app.meiyuan.mvp.framework.base.BasePresenter;
import com.app.meiyuan.mvp.framework.base.BaseView;
import com.app.meiyuan.mvp.pojo.TutoringTeacherAdEntity;
import com.app.meiyuan.mvp.pojo.TutoringTeacherListObject;

import rx.Observable;

public interface TutoringTeacherListContract {

    interface View extends BaseView {

        /**
         * The first load gives both the teacher list and the ad data (null when the ads failed to load).
         */
        void onSuccess(TutoringTeacherListObject teachers, TutoringTeacherAdEntity ad);

        /**
         * Later pages come without ad data.
         */
        void onLoadMore(TutoringTeacherListObject teachers);

        void onFail(String errorMsg);

        /**
         * Takes no arguments and only marks that a load-more has ended.
         */
        void onLoadMoreComplete();

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void loadData(String type);
    }

    interface Model extends BaseModel {

        /**
         * The ad request takes no parameters, unlike the list request.
         */
        Observable<TutoringTeacherAdEntity> getTurtoingAd();

        Observable<TutoringTeacherListObject> getTurtoingList(String type);
    }
}
