/*
 * Declares the MVP pieces of the correcting screen, where a submission is graded and annotated
 * with recordings and pictures. The Presenter works in Android types (Context, AudioRecorder,
 * AudioTagLayout) and typed lists. The Model works in Observables over files and plain strings, so
 * presenter implementations convert before each model call. For example, calculateOverallScore
 * takes a List of GradeContentObj, but the model version takes a gradeJson string. Results return
 * through the View callbacks, in success and fail pairs for grade items and bitmaps, and as
 * separate finish or result calls for uploads, submission and the overall score.
 */
package com.app.meiyuan.mvp.framework.contract;

import android.content.Context;
import android.graphics.Bitmap;

import com.app.meiyuan.audio.AudioRecorder;
import com.app.meiyuan.bean.CommenUsePhotoObject;
import com.app.meiyuan.bean.CorrectElementStatus;
import com.app.meiyuan.bean.CorrectScoreCategory;
import com.app.meiyuan.bean.CountScoreObject;
import com.app.meiyuan.bean.Pointcmt;
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.bean.SendCorrectObjict;
import com.app.meiyuan.bean.UploadPicObject;
import com.app.meiyuan.mvp.framework.base.BaseModel;
import com.app.meiyuan.mvp.framework.base.BasePresenter;
import com.app.meiyuan.mvp.framework.base.BaseView;
import com.app.meiyuan.mvp.framework.bean.grade.GradeContentObj;
import com.app.meiyuan.mvp.framework.bean.upload.UploadFileObj;
import com.app.meiyuan.mvp.pojo.CorrectNumInfoEntity;
import com.app.meiyuan.mvp.widgets.level.LevelDepict;
import com.app.meiyuan.widgets.tagview.AudioTagLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public interface CorrectingContract {

    interface View extends BaseView {
        /**加载标题分数*/
        void loadCorrectNumInfo(CorrectNumInfoEntity correctNumInfoEntity);
        /**加载评分记录数据*/
        void loadGradeItemsSuccess(ArrayList<GradeContentObj> contentObjs, int finishType);
        /**
         * Failure half of loadGradeItemsSuccess; it carries only a message.
         */
        void loadGradeItemsFail(String errorMsg);
        /**录音主观数据*/
        void recordMain(Pointcmt pointcmt);
        /**
         * Counterpart of recordMain for a partial recording; both take a Pointcmt.
         */
        void recordPart(Pointcmt pointcmt);
        /**加载批改的主观题信息*/
        void loadBitmapSuccess(Bitmap bitmap);
        /**
         * Failure half of loadBitmapSuccess.
         */
        void loadBitmapFail(String errorMsg);
        /**
         * The overall score arrives here as an int, while the model's submit takes totalScore as a
         * string.
         */
        void resultGradeOverall(int overall);
        /**
         * One callback for each menu entry; judgeSubmit in the presenter takes a flag for each of
         * these areas.
         */
        void menuCheckedGrade();
        void menuCheckedPart();
        void menuCheckedOverall();
        void menuCheckedLesson();
        void menuCheckedDraw();
        void menuCheckedExample();
        void startMainAudio();
        /**
         * Takes no arguments, so the view learns only that uploading ended and gets no per-file
         * result.
         */
        void uploadFileFinish();
        /**
         * Success also carries a string message.
         */
        void submitSuccess(String erro);
        /**
         * Reports the outcome of judgeSubmit as an int code plus a message.
         */
        void judgeSubmitEnd(int error,String erro);
    }

    /**
     * judgeSubmit takes nine booleans in a fixed order, so swapped arguments still compile. submit
     * needs the question id plus the picture contents, grade entries, upload files and lesson list
     * together. uploadFiles uses isMain to separate main uploads from partial ones.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        /**点击展开菜单时提交信息*/
        public abstract void judgeSubmit(boolean isMainRecord,boolean isPartRecord,boolean isDrawPic,
                                         boolean isExample,boolean isGrade,boolean isLesson,
                                         boolean isOverall,boolean isCheckMain,boolean isCheckPart);
        /**加载当前答题信息*/
        public abstract void loadCorrectInfo(String id);
        /**加载原始图片信息*/
        public abstract void loadBitmap(Context context, String sourcePath);
        /**加载评分记录信息*/
        public abstract void loadGradeItems(int type,String homeId,String userId);
        /**加载等级详情*/
        public abstract ArrayList<LevelDepict> loadLevelDepict();
        /**计算总分*/
        public abstract void calculateOverallScore(String questionId,List<GradeContentObj> contentObjs);
        /**录音结束时操作*/
        public abstract void recordEnd(Context context, AudioRecorder audioRecorder, CorrectElementStatus.AudioStatus audioStatus, int mduration, boolean isMain,AudioTagLayout mTagLayout);
        /**开始播放主观题录音*/
        public abstract void startMainVoice(Context context,Pointcmt cmt);
        /**上传文件，图片和录音*/
        public abstract void uploadFiles(ArrayList<UploadFileObj> fileObjs,boolean isMain);
        /**提交批改数据*/
        public abstract void submit(boolean isTeacherPresonal, String questionId, ArrayList<CommenUsePhotoObject.Content> contents, ArrayList<GradeContentObj> contentObjs,ArrayList<UploadFileObj> fileObjs,ArrayList<PublicLessonListObject.DataBean>lists);


    }

    /**
     * Every call returns an RxJava Observable. uploadVoice takes a type and a document id, but
     * uploadPic takes only a document id. submit takes nine strings in a fixed order, so argument
     * order must be kept by hand.
     */
    interface Model extends BaseModel {
        /**获取批改数*/
        Observable<CorrectNumInfoEntity> getCorrectNumInfo(String questionId);
        /**获取评分记录数据*/
        Observable<CorrectScoreCategory> getGradeItems(String questionId,String teacherId);
        /**计算总分*/
        Observable<CountScoreObject> calculateOverallScore(String questionId,String gradeJson);
        /**上传录音*/
        Observable<Pointcmt> uploadVoice(File file,String type,String documentId);
        /**上传图片*/
        Observable<UploadPicObject>uploadPic(File file,String documentId);
        /**提交批改数据*/
        Observable<SendCorrectObjict>submit(String questionId,String logPublic,String logPublicid,
                                            String totalScore,String alassess,String mainvoice,
                                            String picture,String referenceid,String  pointcmt);


    }
}
