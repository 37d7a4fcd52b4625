/*
 * Loads the user's class schedule and the evaluation of a single class, and logs into the live SDK
 * to enter a class room. loadData and loadMoreData choose the student or teacher request from the
 * logged-in user's coachflag. Each schedule request reports a first page, a next page, an empty
 * result or a failure to the view, and tells first and next pages apart by whether lastTime is
 * empty. For a non-empty next page the view receives the stime of its last item as the cursor for
 * the following loadMoreData call. Each request shows the dialog on start and hides it on
 * completion or error.
 */
package com.app.meiyuan.mvp.framework.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.mvp.framework.contract.CurriculumContract;
import com.app.meiyuan.mvp.pojo.CurriculumQuestionEntity;
import com.app.meiyuan.mvp.pojo.CurriculumStudentEntity;
import com.app.meiyuan.mvp.pojo.CurriculumTeacherEntity;
import com.app.meiyuan.mvp.pojo.UserInfoData;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVLiveManager;

import rx.Subscriber;
import rx.Subscription;

public class CurriculumPresenter extends CurriculumContract.Presenter {
    // iLive SDK app id and account type of the app
    private static final int LIVE_SDK_APP_ID = 0;
    private static final int LIVE_ACCOUNT_TYPE = 0;

    @Override
    public void loadData() {
        // Only a coachflag of exactly "1" selects the teacher schedule; any other value, including
        // null, falls back to the student schedule.
        if (!TextUtils.equals(AccountManager.getInstance().getUserData().coachflag,"1")){
            loadStudent();
        }else {
            loadTeacher();
        }
    }

    @Override
    public void loadMoreData(String lastTime) {
        // Same role check as loadData, but forwards the cursor so the result is handled as a next
        // page.
        if (!TextUtils.equals(AccountManager.getInstance().getUserData().coachflag,"1")){
            loadStudent(lastTime);
        }else {
            loadTeacher(lastTime);
        }
    }

    @Override
    public void loadItemEvaluate(String classID) {
        Subscription subscription =  mModel.getCurriculumData(classID)
                .subscribe(new Subscriber<CurriculumQuestionEntity>() {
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
                        // onCompleted is called by hand because RxJava skips it after an error;
                        // here the view gets no failure callback, only the hidden dialog.
                        onCompleted();
                    }

                    @Override
                    public void onNext(CurriculumQuestionEntity entity) {
                        if(entity!=null && entity.getErrno() == 0){
                            // grade_status arrives as a string and is parsed into the evaluation
                            // count, e.g. "4" gives 4; a null or empty value counts as 0.
                            int evaluateCount = !TextUtils.isEmpty(entity.getData().getGrade_status())?Integer.parseInt(entity.getData().getGrade_status()):0;
                            mView.loadEvaluate(evaluateCount,entity.getData().getGrade_tags_arr(),entity.getData().getCmt_content());
                        }else {
                            mView.loadFailEvaluate();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void loginLiveToRoom(Context context,final String roomID, final String sig, final String identifyName, final String sTime, final UserInfoData teacher, final UserInfoData student) {
        // The dialog is shown before SDK init so it covers both init and login; each login
        // callback hides it.
        mView.showDialog();
        // The SDK is initialized on every call, before login, with the app id and account type
        // constants.
        ILiveSDK.getInstance().initSdk(context, LIVE_SDK_APP_ID, LIVE_ACCOUNT_TYPE);
        //初始化ILiveSDK
        ILVLiveConfig liveConfig = new ILVLiveConfig();
        ILVLiveManager.getInstance().init(liveConfig);
        // 从应用的user系统获取到uid
        ILiveLoginManager.getInstance().iLiveLogin(student.getUid(), sig, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                mView.loginLiveSuccess(roomID,identifyName,sTime,teacher,student);
                mView.hideDialog();
            }
            @Override
            public void onError(String module, int errCode, String errMsg) {
                mView.hideDialog();
                // The SDK error code is appended to the user message so it can be reported.
                mView.loginLiveFail("进入教室失败！请联系客服。错误码:"+ errCode);
            }
        });
    }

    /**
     * 学生端的老师/学生和我所有数据
     */
    private void loadStudent(){
        // An empty cursor makes the result be handled as the first page.
        loadStudent("");
    }
    private void loadStudent(String lastTime){
        Subscription subscription =  mModel.getCurriculumOfStudent(lastTime)
                .subscribe(new Subscriber<CurriculumStudentEntity>() {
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
                        // The dialog is hidden first, then the generic failure message is shown.
                        onCompleted();
                        mView.loadFail("请求失败");
                    }

                    @Override
                    public void onNext(CurriculumStudentEntity entity) {
                        // A non-zero errno is reported with its value and ends handling, so the
                        // switch below is only reached with errno 0.
                        if (entity.errno != 0){
                            mView.loadFail("请求失败:errno="+entity.errno);
                            return;
                        }else {
                            switch (entity.errno){
                                case 0:
                                    if(entity.data!=null && entity.data.size()>0){//有数据
                                        //加载更多
                                        if (!TextUtils.isEmpty(lastTime)){
                                            // The last item's stime becomes the next cursor, e.g.
                                            // a page whose last class has stime "1500" leads to
                                            // loadMoreData("1500") for the following page.
                                            mView.loadStudentMoreData(entity.data.get(entity.data.size()-1).stime,entity.data);
                                        }else {
                                            mView.loadStudentData(entity.data);
                                        }
                                    }else {
                                        // An empty result is split by cursor: with lastTime set
                                        // the view hears there is no more, without it the whole
                                        // schedule is empty.
                                        if (!TextUtils.isEmpty(lastTime)){
                                            mView.loadStudentMoreEmpty();
                                        }else {
                                            mView.loadStudentEmpty();
                                        }
                                    }
                                    break;
                            }

                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * 老师端请求
     */
    private void loadTeacher() {
        // An empty cursor selects the first teacher page.
        loadTeacher("");
    }
    private void loadTeacher(String lastTime){
        Subscription subscription =  mModel.getCurriculumOfTeacher(lastTime)
                .subscribe(new Subscriber<CurriculumTeacherEntity>() {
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
                        onCompleted();
                        mView.loadFail("请求失败");
                    }

                    @Override
                    public void onNext(CurriculumTeacherEntity entity) {
                        // Mirrors loadStudent: a non-zero errno goes to loadFail with its code and
                        // stops here.
                        if (entity.errno != 0){
                            mView.loadFail("请求失败:errno="+entity.errno);
                            return;
                        }else {
                            switch (entity.errno){
                                case 0:
                                    if(entity.data!=null && entity.data.size()>0){//有数据
                                        //加载更多
                                        if (!TextUtils.isEmpty(lastTime)){
                                            // Same cursor rule as the student list: the stime of
                                            // the page's last item.
                                            mView.loadTeacherMoreData(entity.data.get(entity.data.size()-1).stime,entity.data);
                                        }else {
                                            mView.loadTeacherData(entity.data);
                                        }
                                    }else {
                                        // With a cursor an empty page means no more items; without
                                        // one the teacher schedule is empty.
                                        if (!TextUtils.isEmpty(lastTime)){
                                            mView.loadTeacherMoreEmpty();
                                        }else {
                                            mView.loadTeacherEmpty();
                                        }
                                    }
                                    break;
                            }

                        }
                    }
                });
        addSubscribe(subscription);
    }
}
