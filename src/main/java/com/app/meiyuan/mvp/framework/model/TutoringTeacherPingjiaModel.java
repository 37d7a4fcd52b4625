/*
 * Loads a tutoring teacher's comment list. The uid picks the teacher and lastid is passed
 * alongside it, both unchanged, to getTutoringPinglunList on the ApiService from the HttpManager
 * singleton, with switchThread composed onto the result.
 */
package com.app.meiyuan.mvp.framework.model;

import com.app.meiyuan.mvp.framework.contract.TutoringTeacherPingjiaContract;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.network.api.schedulers.RxSchedulers;
import com.app.meiyuan.mvp.pojo.TutoringTeacherPinglunEntity;

import rx.Observable;

public class TutoringTeacherPingjiaModel implements TutoringTeacherPingjiaContract.Model {

    @Override
    public Observable<TutoringTeacherPinglunEntity> getData(String uid, String lastid) {
        return HttpManager.getInstance().create(ApiService.class).getTutoringPinglunList(uid,lastid).compose(RxSchedulers.<TutoringTeacherPinglunEntity>switchThread());
    }
}
