/*
 * Declares the MVP pieces of a teacher's review list. The Presenter loads by id and page, both
 * strings, and the Model returns the whole review entity as an Observable. The View gets the full
 * entity first, then only the content list for further pages, with separate callbacks for
 * load-more failure, end of data and general failure.
 */
package com.app.meiyuan.mvp.framework.contract;

import com.app.meiyuan.mvp.framework.base.BaseModel;
import com.app.meiyuan.mvp.framework.base.BasePresenter;
import com.app.meiyuan.mvp.framework.base.BaseView;
import com.app.meiyuan.mvp.pojo.TutoringTeacherPinglunEntity;

import java.util.List;

import rx.Observable;

public interface TutoringTeacherPingjiaContract {

    interface View extends BaseView {

        void onSuccess(TutoringTeacherPinglunEntity entity);

        /**
         * Pages after the first deliver only the nested ContentBean list.
         */
        void loadMoreSuccess(List<TutoringTeacherPinglunEntity.DataBean.ContentBean> content);

        void loadMoreFail(String errorMsg);

        /**
         * Marks the end of paging with a message, separate from failure.
         */
        void noMoreLoad(String msg);

        void onFail(String errorMsg);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void loadData(String id, String page);
    }

    interface Model extends BaseModel {

        Observable<TutoringTeacherPinglunEntity> getData(String id, String page);
    }
}
