/*
 * Sends a mobile number and password to the login endpoint through the ApiService built from the
 * HttpManager singleton, and returns the user-info Observable with switchThread applied; nothing
 * is validated or stored here.
 */
package com.app.meiyuan.mvp.framework.model;

import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.mvp.framework.contract.LoginContract;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.network.api.schedulers.RxSchedulers;

import rx.Observable;

/**
 * Description：登录
 */

public class LoginModel implements LoginContract.Model {
    @Override
    public Observable<UserInfoObject> getUserInfo(String mobile, String password) {
        return HttpManager.getInstance().create(ApiService.class).login(mobile,password).compose(RxSchedulers.<UserInfoObject>switchThread());
    }
}
