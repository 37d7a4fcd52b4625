/*
 * Declares the MVP pieces of login: the Presenter takes a user name and password, the Model
 * returns an Observable of UserInfoObject, and the View gets either the user or an error message.
 */
package com.app.meiyuan.mvp.framework.contract;

import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.mvp.framework.base.BaseModel;
import com.app.meiyuan.mvp.framework.base.BasePresenter;
import com.app.meiyuan.mvp.framework.base.BaseView;

import rx.Observable;

public interface LoginContract {

    interface View extends BaseView {

        void onSuccess(UserInfoObject user);

        void onFail(String errorMsg);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * Credentials are plain strings handed on to Model.getUserInfo.
         */
        public abstract void login(String userName, String password);

    }

    interface Model extends BaseModel {

        Observable<UserInfoObject> getUserInfo(String userName, String password);

    }
}
