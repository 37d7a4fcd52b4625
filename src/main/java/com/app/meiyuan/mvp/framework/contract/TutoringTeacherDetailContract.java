/*
 * Declares the MVP pieces of a tutoring teacher's detail page. The Presenter loads by teacher id,
 * and the Model returns an Observable of the detail entity, which the View receives whole or gets
 * an error for.
 */
package com.app.meiyuan.mvp.framework.contract;

import com.app.meiyuan.mvp.framework.base.BaseModel;
import com.app.meiyuan.mvp.framework.base.BasePresenter;
import com.app.meiyuan.mvp.framework.base.BaseView;
import com.app.meiyuan.mvp.pojo.TutoringTeacherDetailEntity;

import rx.Observable;

public interface TutoringTeacherDetailContract {

    interface View extends BaseView {

        void onSuccess(TutoringTeacherDetailEntity detail);

        void onFail(String errMsg);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getTeacherDetail(String teacherId);
    }

    interface Model extends BaseModel {

        /**
         * The parameter here is named userId, while the presenter's is teacherId.
         */
        Observable<TutoringTeacherDetailEntity> getTurtoingDetail(String userId);
    }
}
