/*
 * Fetches the base data of one Q&A item through the model and sends it to the view in one of two
 * modes. The one-argument loadData delegates with isFlush false, which pushes the full page: time,
 * share data, body, answerer identities and tab counts. Passing true only refreshes the answered
 * and unanswered tab counts. A progress dialog is shown when the subscription starts and is hidden
 * when the stream completes or fails.
 */
package com.app.meiyuan.mvp.framework.presenter;

import com.app.meiyuan.bean.QaDataObject;
import com.app.meiyuan.mvp.framework.contract.AnswersContract;
import com.app.meiyuan.mvp.utils.AppUtils;

import rx.Subscriber;
import rx.Subscription;

public class AnswersPresenter extends AnswersContract.Presenter {

    @Override
    public void loadData(String newsID) {
        // Defaults to a full load rather than a tab refresh.
        loadData(newsID,false);
    }

    @Override
    public void loadData(String newsID,final boolean isFlush) {
        Subscription subscription =  mModel.getBaseQAData(newsID)
                .subscribe(new Subscriber<QaDataObject>() {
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
                        mView.showHintToast("基础数据获取失败");
                        // RxJava does not call onCompleted after onError, so it is called here by
                        // hand to hide the dialog on failure too.
                        onCompleted();
                    }

                    @Override
                    public void onNext(QaDataObject entity) {
                        if(isFlush){//刷新tab数据
                            mView.loadFlushTab(entity.getData().answer_num,entity.getData().unanswer_num);
                        }else {//加载基础数据
                            String time = AppUtils.TimeUtil.timeStampFormat(entity.getData().getCtime(),"MM-dd HH:mm");
                            // Only the first image is used for sharing; with a null or empty list
                            // imgs stays null and loadShareData receives null.
                            String imgs = null;
                            if (entity.getData().getImgs()!=null && entity.getData().getImgs().size() > 0){
                                imgs = entity.getData().getImgs().get(0).getImg();
                            }
                            // question_on_line 0 passes true and 1 passes false; any other value
                            // makes no isOnLine call, so the view keeps its previous state.
                            if(entity.getData().question_on_line==0){
                                mView.isOnLine(true);
                            }else if (entity.getData().question_on_line==1){
                                mView.isOnLine(false);
                            }
                            mView.loadShareData(entity.getData().getDesc(),entity.getData().getTitle(),entity.getData().getShare_url(),imgs,entity.getData().getFav());
                            mView.loadBaseDataSuccess(entity.getData().content,entity.getData().getTitle(),entity.getData().getDesc(),entity.getData().getHits(),time);
                            // answer_uids is a comma-separated string split into an array, e.g.
                            // "12,34" gives ["12","34"]; an empty string yields an array with one
                            // empty element.
                            mView.loadIdentity(entity.getData().getAnswer_uids().split(","));
                            mView.loadTab(entity.getData().answer_num,entity.getData().unanswer_num);
                        }
                    }
                });
        addSubscribe(subscription);
    }
}
