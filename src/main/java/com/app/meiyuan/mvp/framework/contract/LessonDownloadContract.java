/*
 * Declares the MVP pieces for buying and showing a lesson. The Presenter creates an order and
 * loads lesson details. The Model returns OrderObject and LessonDetailObject Observables. The View
 * receives only the inner data beans, plus a single error callback for both operations.
 */
package com.app.meiyuan.mvp.framework.contract;

import com.app.meiyuan.bean.LessonDetailObject;
import com.app.meiyuan.bean.OrderObject;
import com.app.meiyuan.mvp.framework.base.BaseModel;
import com.app.meiyuan.mvp.framework.base.BasePresenter;
import com.app.meiyuan.mvp.framework.base.BaseView;

import rx.Observable;

public interface LessonDownloadContract {

    interface View extends BaseView {

        /**
         * Receives only the order's DataBean, not the full OrderObject.
         */
        void loadOrderData(OrderObject.DataBean data);

        /**
         * Shared by both order creation and lesson loading.
         */
        void loadError(String errorMsg);

        void loadlessonData(LessonDetailObject.DataEntity data);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * The price is passed as a string together with the title and picture, in the same order
         * as Model.createOrder.
         */
        public abstract void createOrder(String userId, String lessonId, String lessonPrice, String lessonTitle, String lessonPic);
        public abstract void getlessonData(String userId, String lesId);

    }

    interface Model extends BaseModel {

        Observable<OrderObject> createOrder(String userId, String lessonId, String lessonPrice, String lessonTitle, String lessonPic);
        /**
         * The model method is getLessonData, while the presenter's is getlessonData.
         */
        Observable<LessonDetailObject> getLessonData(String userId, String lesId);

    }
}
