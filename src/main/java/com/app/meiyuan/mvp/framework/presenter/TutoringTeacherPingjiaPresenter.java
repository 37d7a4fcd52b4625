/*
 * Loads a page of a teacher's reviews through the model and routes the result to the view, using
 * one RxJava subscriber that shows a loading dialog on start and hides it on completion. A
 * response with errno 0 always goes to onSuccess first. Its content list then goes to
 * loadMoreSuccess, or the view is told there is no more data or no data at all. The subscription
 * is registered with addSubscribe.
 */
package com.app.meiyuan.mvp.framework.presenter;

import android.text.TextUtils;

import com.app.meiyuan.mvp.framework.contract.TutoringTeacherPingjiaContract;
import com.app.meiyuan.mvp.pojo.TutoringTeacherPinglunEntity;

import rx.Subscriber;
import rx.Subscription;

public class TutoringTeacherPingjiaPresenter extends TutoringTeacherPingjiaContract.Presenter {
    @Override
    public void loadData(String uid, final String lastid) {
        Subscription subscription = mModel.getData(uid, lastid)
                .subscribe(new Subscriber<TutoringTeacherPinglunEntity>() {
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
                        // onError does not lead RxJava to call onCompleted, so it is called here
                        // by hand to hide the dialog after a failure.
                        onCompleted();
                    }

                    @Override
                    public void onNext(TutoringTeacherPinglunEntity tutoringTeacherPinglunEntity) {
                        if (tutoringTeacherPinglunEntity.getErrno() == 0) {
                            if (tutoringTeacherPinglunEntity!=null) {
                                mView.onSuccess(tutoringTeacherPinglunEntity);

                                // A page counts as empty when data or content is null or the list
                                // has zero items.
                                if (tutoringTeacherPinglunEntity.getData()!=null && tutoringTeacherPinglunEntity.getData().getContent()!=null && tutoringTeacherPinglunEntity.getData().getContent().size() > 0) {
                                    mView.loadMoreSuccess(tutoringTeacherPinglunEntity.getData().getContent());
                                } else {
                                    // lastid separates paging from a first load: with a non-empty
                                    // lastid, an empty page means the end of the list; with an
                                    // empty lastid, it means there is nothing at all.
                                    if (!TextUtils.isEmpty(lastid)) {
                                        mView.noMoreLoad("没有更多");
                                    } else {
                                        mView.onFail("暂无数据");
                                    }

                                }
                            }

                        } else {
                            // A non-zero errno shows a toast and stops the spinners; onSuccess and
                            // onFail are not called for it.
                            mView.loadMoreFail("数据加载失败");
                        }
                    }
                });

        // Registering the subscription lets the base presenter manage it beyond this call.
        addSubscribe(subscription);
    }

}
