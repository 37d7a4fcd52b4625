/*
 * Loads two income lists, one for call income and one for gift income, each keyed by a lastId
 * string passed unchanged to its own ApiService endpoint. Both build the service from the
 * HttpManager singleton and compose switchThread onto the Observable.
 */
package com.app.meiyuan.mvp.framework.model;

import com.app.meiyuan.mvp.framework.contract.IncomeContract;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.network.api.schedulers.RxSchedulers;
import com.app.meiyuan.mvp.pojo.IncomeCallEntity;
import com.app.meiyuan.mvp.pojo.IncomeGiftEntity;

import rx.Observable;

public class IncomeModel implements IncomeContract.Model {

    @Override
    public Observable<IncomeCallEntity> getData(String lastId) {
        return HttpManager.getInstance().create(ApiService.class).loadIncomeData(lastId).compose(RxSchedulers.<IncomeCallEntity>switchThread());
    }

    @Override
    public Observable<IncomeGiftEntity> getGiftData(String lastId) {
        return HttpManager.getInstance().create(ApiService.class).loadGiftIncomeData(lastId).compose(RxSchedulers.<IncomeGiftEntity>switchThread());
    }
}
