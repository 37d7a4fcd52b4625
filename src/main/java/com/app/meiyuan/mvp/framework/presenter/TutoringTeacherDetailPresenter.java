/*
 * Fetches one tutoring teacher's detail by uid and forwards it to the view, showing the dialog
 * while the request runs. On error the exception message goes to onFail, and the dialog is then
 * hidden by calling onCompleted directly, since RxJava does not call it after onError.
 */
package com.app.meiyuan.mvp.framework.presenter;

import com.app.meiyuan.mvp.framework.contract.TutoringTeacherDetailContract;
import com.app.meiyuan.mvp.pojo.TutoringTeacherDetailEntity;

import rx.Subscriber;
import rx.Subscription;

public class TutoringTeacherDetailPresenter extends TutoringTeacherDetailContract.Presenter{
    @Override
    public void getTeacherDetail(String teacherUid) {
        Subscription subscription = mModel.getTurtoingDetail(teacherUid)
                .subscribe(new Subscriber<TutoringTeacherDetailEntity>() {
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
                        onCompleted();
                    }

                    @Override
                    public void onNext(TutoringTeacherDetailEntity tutoringTeacherDetailEntity) {
                        // The entity is forwarded without any errno or null check.
                        mView.onSuccess(tutoringTeacherDetailEntity);
                    }
                });

        addSubscribe(subscription);
    }
}
