/*
 * Checks and submits a username and password login through the model and passes the result to the
 * view. The password is MD5-hashed before it is sent. An empty username or password is rejected
 * locally with a toast and no request is made.
 */
package com.app.meiyuan.mvp.framework.presenter;

import android.text.TextUtils;

import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.mvp.framework.contract.LoginContract;
import com.app.meiyuan.util.MD5Util;

import rx.Subscriber;
import rx.Subscription;

public class LoginPresenter extends LoginContract.Presenter {

    @Override
    public void login(final String username, String password) {
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)){
            // The parameter is overwritten with its hash, so only the hashed value is passed to
            // the model.
            password = MD5Util.encode(password);
            final String finalPassword = password;
            Subscription subscription = mModel.getUserInfo(username, finalPassword)
                    .subscribe(new Subscriber<UserInfoObject>() {
                        @Override
                        public void onStart() {
                            mView.showDialog();
                        }

                        @Override
                        public void onCompleted() {
                            mView.hideDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.onFail(e.getMessage());
                            // Called by hand because RxJava skips onCompleted after onError; this
                            // hides the dialog.
                            onCompleted();
                        }

                        @Override
                        public void onNext(UserInfoObject entity) {
                            // The whole entity is forwarded without checking errno.
                            mView.onSuccess(entity);
                        }
                    });
            addSubscribe(subscription);
        }else {
            mView.showHintToast("用户名或者密码不能为空");
        }
    }
}
