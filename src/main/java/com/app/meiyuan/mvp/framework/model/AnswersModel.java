/*
 * Fetches the base Q&A data for a news id by calling getBaseQA on the ApiService created from the
 * HttpManager singleton, then composes the switchThread transformer onto the returned Observable.
 */
package com.app.meiyuan.mvp.framework.model;

import com.app.meiyuan.bean.QaDataObject;
import com.app.meiyuan.mvp.framework.contract.AnswersContract;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.network.api.schedulers.RxSchedulers;

import rx.Observable;

public class AnswersModel implements AnswersContract.Model {

    @Override
    public Observable<QaDataObject> getBaseQAData(String newsID) {
        return HttpManager.getInstance().create(ApiService.class).getBaseQA(newsID).compose(RxSchedulers.<QaDataObject>switchThread());
    }

}
