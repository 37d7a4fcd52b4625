/*
 * Loads course-schedule data: student and teacher schedules are requested with a lastTime string,
 * and course detail is requested by coachId. Each method creates the ApiService from the
 * HttpManager singleton, calls one endpoint and composes switchThread onto the returned
 * Observable.
 */
package com.app.meiyuan.mvp.framework.model;

import com.app.meiyuan.mvp.framework.contract.CurriculumContract;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.network.api.schedulers.RxSchedulers;
import com.app.meiyuan.mvp.pojo.CurriculumQuestionEntity;
import com.app.meiyuan.mvp.pojo.CurriculumStudentEntity;
import com.app.meiyuan.mvp.pojo.CurriculumTeacherEntity;

import rx.Observable;

public class CurriculumModel implements CurriculumContract.Model {


    /**
     * lastTime is forwarded unchanged; the caller picks the student or teacher method, and the two
     * return different entity types.
     */
    @Override
    public Observable<CurriculumStudentEntity> getCurriculumOfStudent(String lastTime) {
        return HttpManager.getInstance().create(ApiService.class).getStudentCurriculum(lastTime).compose(RxSchedulers.<CurriculumStudentEntity>switchThread());
    }

    @Override
    public Observable<CurriculumTeacherEntity> getCurriculumOfTeacher(String lastTime) {
        return HttpManager.getInstance().create(ApiService.class).getTeacherCurriculum(lastTime).compose(RxSchedulers.<CurriculumTeacherEntity>switchThread());
    }

    @Override
    public Observable<CurriculumQuestionEntity> getCurriculumData(String coachId) {
        return HttpManager.getInstance().create(ApiService.class).getCurriculumDetail(coachId).compose(RxSchedulers.<CurriculumQuestionEntity>switchThread());
    }
}
