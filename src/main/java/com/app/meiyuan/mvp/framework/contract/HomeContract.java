/*
 * Declares the MVP pieces of the home screen. The Presenter fetches home data by type and ads by
 * five parameters, and the Model returns each as an Observable. The View declares no callbacks of
 * its own, so only BaseView methods are available for delivering results.
 */
package com.app.meiyuan.mvp.framework.contract;

import com.app.meiyuan.bean.HeadAdList;
import com.app.meiyuan.bean.StudyObject;
import com.app.meiyuan.mvp.framework.base.BaseModel;
import com.app.meiyuan.mvp.framework.base.BasePresenter;
import com.app.meiyuan.mvp.framework.base.BaseView;

import rx.Observable;

public interface HomeContract {

    interface View extends BaseView {

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getHomeData(String type);

        /**
         * All five ad parameters, including page and page size, are strings in the same order as
         * Model.getAdData.
         */
        public abstract void getAdData(String adType, String page, String pageSize, String cityName, String schoolId);
    }

    interface Model extends BaseModel {

        Observable<StudyObject> getHomeData(String type);

        Observable<HeadAdList> getAdData(String adType, String page, String pageSize, String cityName, String schoolId);
    }
}
