/*
 * Declares the MVP pieces of a course list that has separate teacher and student views. The
 * Presenter loads the first page, loads more by type, fetches an item's evaluation, and logs into
 * a live room. Each kind of result goes to a matching View callback. Loads come in data and empty
 * pairs for teacher, student and each load-more, with loadFail and loginLiveFail as the error
 * paths. The Model fetches course data per user id through three Observable endpoints.
 */
package com.app.meiyuan.mvp.framework.contract;

import android.content.Context;

import com.app.meiyuan.mvp.framework.base.BaseModel;
import com.app.meiyuan.mvp.framework.base.BasePresenter;
import com.app.meiyuan.mvp.framework.base.BaseView;
import com.app.meiyuan.mvp.pojo.CurriculumItemData;
import com.app.meiyuan.mvp.pojo.CurriculumQuestionEntity;
import com.app.meiyuan.mvp.pojo.CurriculumStudentEntity;
import com.app.meiyuan.mvp.pojo.CurriculumTeacherEntity;
import com.app.meiyuan.mvp.pojo.UserInfoData;

import java.util.List;

import rx.Observable;

public interface CurriculumContract {

    interface View extends BaseView {

        /**
         * Each data callback has an Empty partner, so an empty result gets its own path instead of
         * an empty list.
         */
        void loadTeacherData(List<CurriculumItemData> items);

        void loadTeacherEmpty();

        void loadStudentData(List<CurriculumItemData> items);

        void loadStudentEmpty();

        /**
         * The load-more callbacks echo back the type that was requested.
         */
        void loadTeacherMoreData(String type, List<CurriculumItemData> items);

        void loadTeacherMoreEmpty();

        void loadStudentMoreData(String type, List<CurriculumItemData> items);

        void loadStudentMoreEmpty();

        /**
         * Success returns the room, user and teacher ids and both user records, but not the
         * teacher name passed to loginLiveToRoom.
         */
        void loginLiveSuccess(String mCurrentRoomId, String mCurrentUserId, String teacherId, UserInfoData teacher,
                              UserInfoData mCurrentUserData);

        void loginLiveFail(String errorMsg);

        void loadFail(String errorMsg);

        /**
         * Delivers an evaluation as an int grade id, a list of comment strings and a type.
         */
        void loadEvaluate(int grade_id, List<String> comments,String type);

        /**
         * Takes no message, unlike loadFail.
         */
        void loadFailEvaluate();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void loadData();

        /**
         * Load-more is keyed only by a type string.
         */
        public abstract void loadMoreData(String type);

        public abstract void loadItemEvaluate(String courseId);

        /**
         * Takes a Context along with ids and both user records, as well as a teacher name string.
         */
        public abstract void loginLiveToRoom(Context context, String mCurrentRoomId, String mCurrentUserId,
                                             String teacherId, String laoshiName, UserInfoData mTeacherData,
                                             UserInfoData mCurrentUserData);
    }

    /**
     * All three endpoints take only a user id.
     */
    interface Model extends BaseModel {

        Observable<CurriculumQuestionEntity> getCurriculumData(String userId);

        Observable<CurriculumTeacherEntity> getCurriculumOfTeacher(String userId);

        Observable<CurriculumStudentEntity> getCurriculumOfStudent(String userId);
    }
}
