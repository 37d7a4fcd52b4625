/*
 * Loads the user's income summary with a paged call list, and a paged gift list, both through the
 * model. Each request shows the dialog on start and hides it on completion or error. The paging
 * key (count or lastId) decides how an empty page is reported: a non-empty key other than "0"
 * means the end of the list was reached, while an empty key or "0" means there is nothing at all.
 * Any non-zero errno ends in a hint toast only.
 */
package com.app.meiyuan.mvp.framework.presenter;

import android.text.TextUtils;

import com.app.meiyuan.mvp.framework.contract.IncomeContract;
import com.app.meiyuan.mvp.pojo.IncomeCallEntity;
import com.app.meiyuan.mvp.pojo.IncomeGiftEntity;

import rx.Subscriber;
import rx.Subscription;

public class IncomePresenter extends IncomeContract.Presenter {
    @Override
    public void loadData(String count) {
        Subscription subscription =  mModel.getData(count)
                .subscribe(new Subscriber<IncomeCallEntity>() {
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
                        // The exception message goes to the view before the dialog is hidden;
                        // onCompleted is called by hand since RxJava does not call it after
                        // onError.
                        mView.onFail(e.getMessage());
                        onCompleted();
                    }

                    @Override
                    public void onNext(IncomeCallEntity entity) {
                        if (entity.getErrno() == 0){
                            String day_income = entity.getData().getYesterday_bounty();
                            String all_income = entity.getData().getTotal_bounty();
                            // A missing yesterday or total income is shown as "0.00" instead of an
                            // empty label.
                            if (TextUtils.isEmpty(day_income)){
                                day_income = "0.00";
                            }
                            if (TextUtils.isEmpty(all_income)){
                                all_income = "0.00";
                            }
                            // The summary figures are pushed on every successful response,
                            // follow-up pages included, before the list is handled.
                            mView.loadData(day_income,all_income);
                            if(entity.getData().getList() !=null && entity.getData().getList().size()>0){//有数据
                                mView.loadMoreSuccess(entity.getData().getList());
                            }else {//没数据
                                // E.g. count "20" with an empty list means no more items, while
                                // count "" or "0" means the first page was empty and the view is
                                // asked to show its empty state.
                                if (!TextUtils.isEmpty(count)  && !TextUtils.equals(count,"0")){//没有更多
                                    mView.noMoreLoad("没有更多");
                                }else {
                                    mView.onFail("请显示数据为空的视图");
                                }
                            }
                        }else {
                            mView.showHintToast("数据加载失败");
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void loadGiftData(String lastId) {
        Subscription subscription = mModel.getGiftData(lastId)
                .subscribe(new Subscriber<IncomeGiftEntity>() {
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
                        // As in loadData, the error message is sent first and the dialog is then
                        // hidden through a direct onCompleted call.
                        mView.onFail(e.getMessage());
                        onCompleted();
                    }

                    @Override
                    public void onNext(IncomeGiftEntity entity) {
                        // Here the data is the gift list itself, with no summary; a null list and
                        // an empty list are handled alike.
                        if (entity.getErrno() ==0) {
                            if(entity.getData()!=null && entity.getData().size() >0){
                                mView.loadMoreSuccess(entity.getData());
                            }else {//没数据
                                // Same rule as loadData: a lastId that is empty or "0" marks an
                                // empty first page, any other value the end of the list.
                                if (!TextUtils.isEmpty(lastId) && !TextUtils.equals(lastId,"0")){
                                    mView.noMoreLoad("没有更多");
                                }else {
                                    mView.onFail("请显示数据为空的视图");
                                }
                            }
                        }else {
                            mView.showHintToast("数据加载失败");
                        }
                    }
                });
        addSubscribe(subscription);
    }
}
