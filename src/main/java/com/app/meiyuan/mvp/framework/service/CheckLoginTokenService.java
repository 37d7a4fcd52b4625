/*
 * A started service that runs one token check per start request and stops itself when that check
 * ends. Nothing binds to it: onBind returns null.
 */
package com.app.meiyuan.mvp.framework.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.network.api.schedulers.RxSchedulers;

import rx.Subscriber;

/**
 * 检查登录token: started after login; asks the server whether the session token is still valid and
 * hands a failing errno to ErrorResponseHandler (which logs out on an expired token).
 */
public class CheckLoginTokenService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // When no one is logged in, the service stops right away and sends no request.
        if (!AccountManager.getInstance().isLogin()) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The request result comes back through the RxSchedulers switchThread transformer before
        // the subscriber handles it.
        HttpManager.getInstance().apiService.checkLoginToken()
                .compose(RxSchedulers.<BaseObject>switchThread())
                .subscribe(new Subscriber<BaseObject>() {
                    @Override
                    public void onCompleted() {
                        // stopSelf(startId) stops the service only if this is the latest start, so
                        // overlapping checks keep it alive until the last one ends.
                        stopSelf(startId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error just stops the service; a network failure is not treated as an
                        // expired token.
                        stopSelf(startId);
                    }

                    @Override
                    public void onNext(BaseObject baseObject) {
                        // errno 0 means the token is valid and nothing happens; a null response is
                        // ignored too.
                        if (baseObject != null && baseObject.errno != 0) {
                            ErrorResponseHandler.handleError(baseObject.errno);
                        }
                    }
                });
        // If the process is killed, the service is not restarted; the check runs again only on the
        // next start.
        return START_NOT_STICKY;
    }
}
