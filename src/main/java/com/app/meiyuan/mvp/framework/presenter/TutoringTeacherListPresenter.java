/*
 * Loads the tutoring teacher list page by page and, for the first page, also fetches ads before
 * anything is shown. An empty lastRecord marks the first page: its list result is held and passed
 * to loadAdv, which delivers list and ads together through onSuccess. Later pages go straight to
 * onLoadMore, or end loading with a toast when empty. Each of the two requests shows and hides the
 * dialog by itself.
 */
package com.app.meiyuan.mvp.framework.presenter;

import android.text.TextUtils;

import com.app.meiyuan.mvp.framework.contract.TutoringTeacherListContract;
import com.app.meiyuan.mvp.pojo.TutoringTeacherAdEntity;
import com.app.meiyuan.mvp.pojo.TutoringTeacherListObject;
import com.app.meiyuan.util.LToast;

import rx.Subscriber;
import rx.Subscription;

public class TutoringTeacherListPresenter extends TutoringTeacherListContract.Presenter{
    @Override
    public void loadData(String lastRecord) {
        // loadData is the contract entry point and only delegates.
        getTeacherList(lastRecord);
    }

    public void getTeacherList(String lastRecord){
        Subscription subscription = mModel.getTurtoingList(lastRecord)
                .subscribe(new Subscriber<TutoringTeacherListObject>() {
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
                    public void onNext(TutoringTeacherListObject tutoringTeacherListObject) {
                        // The first page is not shown yet; it waits for the ad request so list and
                        // ads reach the view together.
                        if (TextUtils.isEmpty(lastRecord)){
                            loadAdv(tutoringTeacherListObject);
                        }else {
                            // A null response, null data or an empty list on a later page all mean
                            // the end of the list.
                            if (tutoringTeacherListObject != null && tutoringTeacherListObject.getData() != null && tutoringTeacherListObject.getData().size()>0){
                                mView.onLoadMore(tutoringTeacherListObject);
                            }else {
                                // A global toast is shown and the view is told that loading is
                                // complete.
                                LToast.showToast("没有更多辅导老师");
                                mView.onLoadMoreComplete();
                            }
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Receives the already fetched first page and keeps it in the subscriber until the ad response
     * arrives.
     */
    private void loadAdv(TutoringTeacherListObject tutoringTeacherListObject){
        Subscription subscription = mModel.getTurtoingAd()
                .subscribe(new Subscriber<TutoringTeacherAdEntity>() {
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
                        // On an ad request error only onFail runs, so the held first page does not
                        // reach the view.
                        mView.onFail(e.getMessage());
                        onCompleted();
                    }

                    @Override
                    public void onNext(TutoringTeacherAdEntity tutoringTeacherAdEntity) {
                        // When errno is not 0, the first page is shown without ads.
                        if (tutoringTeacherAdEntity.getErrno() == 0){
                            mView.onSuccess(tutoringTeacherListObject,tutoringTeacherAdEntity);
                        }else {
                            mView.onSuccess(tutoringTeacherListObject,null);
                        }
                    }
                });
        addSubscribe(subscription);
    }
}
