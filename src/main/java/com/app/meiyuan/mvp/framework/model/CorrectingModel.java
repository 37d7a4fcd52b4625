/*
 * Handles the network side of grading work. Each method turns its arguments into one call on the
 * ApiService created from the HttpManager singleton and returns that Observable with switchThread
 * composed on. The score, grade-item, count and submit calls pass strings straight through, while
 * uploadPic and uploadVoice first wrap files and text in multipart/form-data RequestBody objects.
 * No state is kept between calls, and the static filesToMultipartBody builds one multipart body
 * from several file paths under a shared form key.
 */
package com.app.meiyuan.mvp.framework.model;

import android.text.TextUtils;

import com.app.meiyuan.bean.CorrectScoreCategory;
import com.app.meiyuan.bean.CountScoreObject;
import com.app.meiyuan.bean.Pointcmt;
import com.app.meiyuan.bean.SendCorrectObjict;
import com.app.meiyuan.bean.UploadPicObject;
import com.app.meiyuan.mvp.framework.contract.CorrectingContract;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.network.api.schedulers.RxSchedulers;
import com.app.meiyuan.mvp.pojo.CorrectNumInfoEntity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Description：改作业model层
 */
public class CorrectingModel implements CorrectingContract.Model {

    /**
     * No arithmetic happens locally; correctId and score go unchanged to calculateOverallScore.
     */
    @Override
    public Observable<CountScoreObject> calculateOverallScore(String correctId, String score) {
        return HttpManager.getInstance().create(ApiService.class).calculateOverallScore(correctId,score).compose(RxSchedulers.<CountScoreObject>switchThread());
    }

    @Override
    public Observable<CorrectScoreCategory> getGradeItems(String mainTypeId, String subTypeId) {
        return HttpManager.getInstance().create(ApiService.class).getGradeItems(mainTypeId, subTypeId).compose(RxSchedulers.<CorrectScoreCategory>switchThread());
    }

    @Override
    public Observable<CorrectNumInfoEntity> getCorrectNumInfo(String userId) {
        return HttpManager.getInstance().create(ApiService.class).getCorrectNumInfo(userId).compose(RxSchedulers.<CorrectNumInfoEntity>switchThread());
    }

    /**
     * All nine strings are forwarded in the same order to submit, and pointCmtIds and examplePics
     * are single strings, so any list of ids must already be joined by the caller.
     */
    @Override
    public Observable<SendCorrectObjict> submit(String correctId, String majorCmtId, String pointCmtIds, String threadToken, String correctPicId, String overallScore, String scoreNum, String examplePics, String courseIds) {
        return HttpManager.getInstance().create(ApiService.class).submit(correctId,majorCmtId,pointCmtIds,threadToken,correctPicId,overallScore,scoreNum,examplePics,courseIds).compose(RxSchedulers.<SendCorrectObjict>switchThread());
    }


    @Override
    public Observable<UploadPicObject> uploadPic(File file, String description) {
        // The whole file becomes one body typed multipart/form-data; no file name or form key is
        // added here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),file);
        return HttpManager.getInstance().create(ApiService.class).uploadPicForCorrect(requestBody).compose(RxSchedulers.<UploadPicObject>switchThread());
    }

    /**
     * Chooses the endpoint by locationJson. When it is null or empty, the audio file and duration
     * are sent as a main voice comment; any other value sends a per-item comment that also carries
     * the location text.
     */
    @Override
    public Observable<Pointcmt> uploadVoice(File file, String duration,String locationJson) {
        RequestBody descriptionVoice = RequestBody.create(MediaType.parse("multipart/form-data"),file);
        // Duration travels as text, so "12" becomes a body holding those two characters.
        RequestBody descriptionDuration = convertToRequestBody(duration);
        // Built only when a location is present; the main voice branch does not use it.
        RequestBody descriptionItem = TextUtils.isEmpty(locationJson) ? null : convertToRequestBody(locationJson);
        // Both branches below assign it, so the method never returns null.
        Observable<Pointcmt> observable=null;
        // 无位置信息时上传主评语音，否则上传单项评语音
        if(TextUtils.isEmpty(locationJson)){
             observable = HttpManager.getInstance().create(ApiService.class).uploadMainVoiceForCorrect(descriptionVoice, descriptionDuration).compose(RxSchedulers.<Pointcmt>switchThread());
        }else {
            observable = HttpManager.getInstance().create(ApiService.class).uploadItemVoiceForCorrect(descriptionVoice, descriptionDuration,descriptionItem).compose(RxSchedulers.<Pointcmt>switchThread());
        }
        return observable;
    }


    /**
     * Wraps a plain string as a multipart/form-data body; because the media type names no charset,
     * OkHttp encodes the string as UTF-8 and adds that charset to the type.
     */
    private RequestBody convertToRequestBody(String param) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), param);
        return requestBody;
    }


    /**
     * Builds one body with a part per path, all under the same key and each named after its file.
     * For example, key "pics" with paths {"/a/1.jpg", "/a/2.jpg"} gives two parts named pics, with
     * file names 1.jpg and 2.jpg. Files are not read here but when the body is written, so a
     * missing path fails only at send time. A null array throws NullPointerException, and an empty
     * one makes build() throw IllegalStateException, since OkHttp needs at least one part.
     */
    public  static MultipartBody filesToMultipartBody(String key, String[] filePaths, MediaType imageType) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < filePaths.length; i++) {
            File file = new File(filePaths[i]);
            RequestBody requestBody = RequestBody.create(imageType, file);
            builder.addFormDataPart(key, file.getName(), requestBody);
        }
        // FORM selects the multipart/form-data subtype; without it the builder defaults to
        // multipart/mixed.
        builder.setType(MultipartBody.FORM);

        return builder.build();
    }

}
