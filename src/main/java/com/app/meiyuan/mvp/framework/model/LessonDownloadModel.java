/*
 * Fetches lesson details and creates orders for a course. It uses the apiService field already
 * held by the HttpManager singleton, where the other models call create(ApiService.class) each
 * time.
 */
package com.app.meiyuan.mvp.framework.model;

import com.app.meiyuan.bean.LessonDetailObject;
import com.app.meiyuan.bean.OrderObject;
import com.app.meiyuan.mvp.framework.contract.LessonDownloadContract;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.network.api.schedulers.RxSchedulers;

import rx.Observable;

public class LessonDownloadModel implements LessonDownloadContract.Model {

    @Override
    public Observable<LessonDetailObject> getLessonData(String courseId, String notBrowse) {
        return HttpManager.getInstance().apiService.getLessonData(courseId,notBrowse).compose(RxSchedulers.<LessonDetailObject>switchThread());
    }

    /**
     * Sends the five strings to createOrder in the order received; nothing is checked or defaulted
     * here, so empty values reach the request as given.
     */
    @Override
    public Observable<OrderObject> createOrder(String subjectType, String subjectId, String teacherUid, String courseId, String recommend_from) {
        return HttpManager.getInstance().apiService.createOrder(subjectType,subjectId,teacherUid,courseId,recommend_from).compose(RxSchedulers.<OrderObject>switchThread());
    }
}
