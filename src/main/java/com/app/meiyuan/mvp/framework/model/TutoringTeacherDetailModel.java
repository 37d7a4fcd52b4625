/*
 * Fetches one tutoring teacher's detail by teacher uid. The ApiService from the HttpManager
 * singleton calls getTeacherDetail, and switchThread is composed onto the Observable. The uid is
 * passed unchanged and nothing is cached.
 */
package com.app.meiyuan.mvp.framework.model;

import com.app.meiyuan.mvp.framework.contract.TutoringTeacherDetailContract;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.network.api.schedulers.RxSchedulers;
import com.app.meiyuan.mvp.pojo.TutoringTeacherDetailEntity;

import rx.Observable;

public class TutoringTeacherDetailModel implements TutoringTeacherDetailContract.Model {

    @Override
    public Observable<TutoringTeacherDetailEntity> getTurtoingDetail(String teacheruid) {
        return HttpManager.getInstance().create(ApiService.class).getTeacherDetail(teacheruid).compose(RxSchedulers.<TutoringTeacherDetailEntity>switchThread());
    }
}
