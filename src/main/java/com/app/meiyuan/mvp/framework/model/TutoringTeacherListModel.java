/*
 * Feeds the tutoring teacher list page through two independent requests: a teacher list keyed by
 * lastid and an advert fetch that takes no arguments. Each creates the ApiService from the
 * HttpManager singleton and composes switchThread, and they share no state, so they can be
 * subscribed in any order.
 */
package com.app.meiyuan.mvp.framework.model;

import com.app.meiyuan.mvp.framework.contract.TutoringTeacherListContract;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.network.api.schedulers.RxSchedulers;
import com.app.meiyuan.mvp.pojo.TutoringTeacherAdEntity;
import com.app.meiyuan.mvp.pojo.TutoringTeacherListObject;

import rx.Observable;

public class TutoringTeacherListModel implements TutoringTeacherListContract.Model {

    @Override
    public Observable<TutoringTeacherListObject> getTurtoingList(String lastid) {
        return HttpManager.getInstance().create(ApiService.class).getTeacherList(lastid).compose(RxSchedulers.<TutoringTeacherListObject>switchThread());
    }

    @Override
    public Observable<TutoringTeacherAdEntity> getTurtoingAd() {
        return HttpManager.getInstance().create(ApiService.class).getTeacherAdv().compose(RxSchedulers.<TutoringTeacherAdEntity>switchThread());
    }


}
