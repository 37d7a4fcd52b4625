/*
 * Gives a reusable transformer, applied with compose(RxSchedulers.switchThread()), that starts the
 * work on the io scheduler and delivers results on the Android main thread.
 */
package com.app.meiyuan.mvp.network.api.schedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 线程切换: the request runs on the io scheduler and the subscriber is called on the main thread.
 */
public class RxSchedulers {

    public static <T> Observable.Transformer<T, T> switchThread() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // observeOn moves only the later onNext, onError and onCompleted calls to the main
                // thread.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
