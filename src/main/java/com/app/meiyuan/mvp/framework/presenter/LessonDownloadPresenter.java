package com.app.meiyuan.mvp.framework.presenter;

import android.text.TextUtils;

import com.app.meiyuan.bean.LessonDetailObject;
import com.app.meiyuan.bean.OrderObject;
import com.app.meiyuan.mvp.framework.contract.LessonDownloadContract;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Loads a lesson's detail and creates an order for it through the model, using plain Action1
 * callbacks instead of a Subscriber. In getlessonData the dialog is shown from doOnSubscribe and
 * hidden in both the success and the error callback. createOrder shows no dialog and reports to
 * the view only on a clean order or a thrown error.
 */
public class LessonDownloadPresenter extends LessonDownloadContract.Presenter {

    @Override
    public void getlessonData(String courseId, String notBrowse) {
        Subscription subscription = mModel.getLessonData(courseId, notBrowse)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showDialog();
                    }
                })
                .subscribe(new Action1<LessonDetailObject>() {
                    @Override
                    public void call(LessonDetailObject lessonDetailObject) {
                        // If errno is non-zero or data is null, the view gets an error callback.
                        mView.hideDialog();
                        if (lessonDetailObject.errno == 0 && lessonDetailObject.getData()!=null){
                            mView.loadlessonData(lessonDetailObject.getData());
                        } else {
                            // This branch and the error callback both pass an empty message, so
                            // the view gets the same call for a bad response and for a failed
                            // request.
                            mView.loadError("");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The dialog must be hidden here too, because the success callback is not
                        // reached on error.
                        mView.hideDialog();
                        mView.loadError("");
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void createOrder(String subjectType, String subjectId, String teacherUid, String courseId, String recommend_from) {
        Subscription subscription =  mModel.createOrder(subjectType, subjectId, teacherUid, courseId, recommend_from)
                .subscribe(new Action1<OrderObject>() {
                    @Override
                    public void call(OrderObject orderObject) {
                        // The order reaches the view only when errno is 0 and the returned message
                        // is empty; any other response produces no view callback, and only a
                        // thrown error reports the order failure.
                        if (orderObject !=null && orderObject.errno == 0 && TextUtils.isEmpty(orderObject.getData().getMessage())){
                            mView.loadOrderData(orderObject.getData());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.loadError("订单生成失败");
                    }
                });
        addSubscribe(subscription);
    }
}
