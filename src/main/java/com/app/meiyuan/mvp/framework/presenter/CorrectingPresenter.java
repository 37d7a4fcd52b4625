/*
 * Connects a correcting view (mView) to its model (mModel): it decides whether a correction may be
 * published, loads grade categories, score bands and per-class counts, records and plays voice
 * comments, uploads pictures and voices, and submits the result. Server calls are RxJava
 * Observables from mModel, each subscription is registered through addSubscribe, and results reach
 * the view through its callbacks. Grade rows share one layout built by loadGradeItems (category
 * rows, then one type 1 total row, then type 2 placeholders), which getScoreJson and isGradeFinish
 * rely on. uploadFiles records state and upload IDs on each UploadFileObj in place, and submit
 * later reads those IDs from the same list.
 */
package com.app.meiyuan.mvp.framework.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.audio.AudioDownloadHandler;
import com.app.meiyuan.audio.AudioPlayer;
import com.app.meiyuan.audio.AudioRecorder;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.AudioUploadResult;
import com.app.meiyuan.bean.CommenUsePhotoObject;
import com.app.meiyuan.bean.CorrectElementStatus;
import com.app.meiyuan.bean.CorrectScoreCategory;
import com.app.meiyuan.bean.CountScoreObject;
import com.app.meiyuan.bean.Pointcmt;
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.bean.SendCorrectObjict;
import com.app.meiyuan.bean.UploadPicObject;
import com.app.meiyuan.image.ImageUtil;
import com.app.meiyuan.mvp.framework.bean.grade.GradeContentObj;
import com.app.meiyuan.mvp.framework.bean.upload.PictureObj;
import com.app.meiyuan.mvp.framework.bean.upload.UploadFileObj;
import com.app.meiyuan.mvp.framework.bean.upload.VoiceObj;
import com.app.meiyuan.mvp.framework.contract.CorrectingContract;
import com.app.meiyuan.mvp.pojo.CorrectNumInfoEntity;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.widgets.level.LevelDepict;
import com.app.meiyuan.mvp.widgets.level.LevelDepictColor;
import com.app.meiyuan.ui.publish.WorkSubmitActivity;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.NetworkUtils;
import com.app.meiyuan.widgets.tagview.AudioTagLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.bither.util.NativeUtil;

import org.apache.http.Header;

import rx.Subscriber;
import rx.Subscription;

public class CorrectingPresenter extends CorrectingContract.Presenter {
    /**
     * Target adapter position stored by smoothMoveToPosition, together with mShouldScroll set to
     * true, only when the target lies after the last visible child.
     */
    private int mToPosition;
    private boolean mShouldScroll;

    /**
     * Answers through judgeSubmitEnd with code 0 when every check passes (ask to confirm), code 2
     * when a required piece is missing (message names the first gap), or code 1 when only the
     * lesson is missing (ask whether to publish anyway).
     */
    @Override
    public void judgeSubmit(boolean correctPart, boolean correctImg, boolean correctGrade, boolean correctExample, boolean correctLesson, boolean correctSummary, boolean isSubmitPartSum, boolean isSubmitExampleSum, boolean isSubmitLessonSum) {
        //判断是否可以提交
        if (correctSummary && correctGrade && correctPart && correctImg && correctExample && correctLesson && isSubmitPartSum && isSubmitExampleSum) {
            //可以提交
            mView.judgeSubmitEnd(0, "确认发布？");
        } else {//不能可以提交
            // Equivalent to !(correctPart && isSubmitPartSum), so it blocks when partial comments
            // are absent or isSubmitPartSum is false. The opening test fails only when one of its
            // eight flags is false, and this chain checks each of them in turn, so exactly one
            // judgeSubmitEnd call is made. Example: with everything true except correctExample,
            // the chain stops at the example-picture message.
            if (!(correctPart && (!correctPart || isSubmitPartSum))) {
                mView.judgeSubmitEnd(2, "请添加局部分评");
            } else {
                if (!correctImg) {
                    mView.judgeSubmitEnd(2, "请添加红笔批改");
                } else {
                    if (!correctGrade) {
                        mView.judgeSubmitEnd(2, "请先打分");
                    } else {
                        if (!correctExample) {
                            mView.judgeSubmitEnd(2, "请添加范例图");
                        } else {
                            if (!isSubmitExampleSum) {
                                mView.judgeSubmitEnd(2, "范例图不能少于2张");
                            } else {
                                if (!correctSummary) {
                                    mView.judgeSubmitEnd(2, "总评不能小于40秒");
                                } else {
                                    // Reached only when every required flag holds, so the lesson
                                    // is the sole gap and the view gets code 1 with a confirmable
                                    // message instead of a block.
                                    if (!correctLesson) {
                                        String msg = "";
                                        if (!correctLesson) {
                                            msg += "“课程”";
                                        }
                                        msg += "尚未未添加，确定发布？";
                                        mView.judgeSubmitEnd(1, msg);
                                    }


                                }
                            }
                        }
                    }
                }
            }
        }

    }



    /**
     * Sends the per-item score JSON (index 1 of getScoreJson) and hands the server's overall
     * score, parsed from its string form to int, to resultGradeOverall. The total row's own score
     * is not part of this request.
     */
    @Override
    public void calculateOverallScore(String id, final List<GradeContentObj> gradeItems) {
        String[] postGradeItems = getScoreJson(gradeItems);
        //添加监听
        Subscription subscription = mModel.calculateOverallScore(id, postGradeItems[1])
                .subscribe(new Subscriber<CountScoreObject>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showHintToast("分数计算失败");
                        onCompleted();
                    }

                    @Override
                    public void onNext(CountScoreObject countScoreObject) {
                        // errno 0 marks success; any other value only produces the failure toast.
                        if (countScoreObject.errno == 0) {
                            mView.resultGradeOverall(Integer.parseInt(countScoreObject.data.score));
                        } else {
                            mView.showHintToast("分数计算失败");
                        }
                    }
                });
        //添加管理
        addSubscribe(subscription);

    }

    /**
     * Builds five bands from best to worst. The last two numbers of each band form contiguous
     * ranges from 100 down to 1 (83–100, 71–82, 61–70, 51–60, 1–50), and each band carries three
     * ARGB colours.
     */
    @Override
    public ArrayList<LevelDepict> loadLevelDepict() {
        //配置分数区间 颜色 及其名称
        ArrayList<LevelDepict> levelDepict = new ArrayList();
        LevelDepictColor ARGBColor1 = new LevelDepictColor(0xFFFFDACC, 0xFFFF4800, 0xFFFF4800);
        LevelDepict depict1 = new LevelDepict("优", ARGBColor1, 3, 83, 83, 100);

        LevelDepictColor ARGBColor2 = new LevelDepictColor(0xFFFFEEDB, 0xFFFF7E00, 0xFFFF8A00);
        LevelDepict depict2 = new LevelDepict("良", ARGBColor2, 5, 83, 71, 82);

        LevelDepictColor ARGBColor3 = new LevelDepictColor(0xFFFFF4CC, 0xFFF1A400, 0xFFFFC600);
        LevelDepict depict3 = new LevelDepict("中", ARGBColor3, 5, 83, 61, 70);

        LevelDepictColor ARGBColor4 = new LevelDepictColor(0xFFCCF6F1, 0xFF00AF9C, 0xFF00D1BA);
        LevelDepict depict4 = new LevelDepict("弱", ARGBColor4, 3, 83, 51, 60);

        LevelDepictColor ARGBColor5 = new LevelDepictColor(0xFFCCE9FF, 0xFF007CDB, 0xFF0090FF);
        LevelDepict depict5 = new LevelDepict("差", ARGBColor5, 2, 83, 1, 50);

        levelDepict.add(depict1);
        levelDepict.add(depict2);
        levelDepict.add(depict3);
        levelDepict.add(depict4);
        levelDepict.add(depict5);
        return levelDepict;
    }

    /**
     * Fetches correction counts for the class. A null response, a non-zero errno or an error is
     * dropped silently, so the view hears only about success.
     */
    @Override
    public void loadCorrectInfo(String classId) {
        Subscription subscription = mModel.getCorrectNumInfo(classId)
                .subscribe(new Subscriber<CorrectNumInfoEntity>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onCompleted();
                    }

                    @Override
                    public void onNext(CorrectNumInfoEntity correctNumInfoEntity) {
                        if (correctNumInfoEntity == null || correctNumInfoEntity.getErrno() != 0) {
                            return;
                        }
                        mView.loadCorrectNumInfo(correctNumInfoEntity);


                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Turns the server's score categories into the row list the grading view shows, keeping a
     * progress dialog open while the request runs.
     */
    @Override
    public void loadGradeItems(final int addItemNum, String subid, String fristid) {

        Subscription subscription = mModel.getGradeItems(subid, fristid)
                .subscribe(new Subscriber<CorrectScoreCategory>() {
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
                        // Reports the exception message, then calls onCompleted so the dialog is
                        // hidden on failure as well.
                        mView.loadGradeItemsFail(e.getMessage());
                        onCompleted();
                    }

                    @Override
                    public void onNext(CorrectScoreCategory correctScoreCategory) {

                        if (correctScoreCategory.errno == 0) {
                            // Counted before the extra rows are appended; the view receives
                            // normalCount + 1, covering the categories plus the total row.
                            // Example: 4 categories and addItemNum 2 give a list of 7 rows and a
                            // count of 5.
                            int normalCount = correctScoreCategory.data.size();
                            ArrayList<GradeContentObj> gradeItems = new ArrayList<>();
                            for (int i = 0; i < correctScoreCategory.data.size(); i++) {
                                GradeContentObj gradeItem = new GradeContentObj();
                                // Only the first category row starts selected.
                                if (i==0){
                                    gradeItem.setSelected(true);
                                }
                                gradeItem.setGradeId(correctScoreCategory.data.get(i).itemid);
                                gradeItem.setGradeName(correctScoreCategory.data.get(i).itemname);
                                // The weight arrives as text and is parsed to float, so a
                                // non-numeric weight throws here.
                                gradeItem.setGradeWeight(Float.parseFloat(correctScoreCategory.data.get(i).weight));
                                gradeItems.add(gradeItem);
                            }

                            // The total row is type 1 and starts at score -1; getScoreJson takes
                            // its score as the total, and isGradeFinish stops checking when it
                            // reaches it.
                            GradeContentObj gradeItem = new GradeContentObj();
                            gradeItem.setGradeName("总分");
                            gradeItem.setScore(-1);
                            gradeItem.setGradeType(1);
                            gradeItems.add(gradeItem);
                            // addItemNum placeholder rows of type 2 follow the total, and
                            // getScoreJson stops at the first of them.
                            for (int i = 0; i < addItemNum; i++) {
                                GradeContentObj add = new GradeContentObj();
                                add.setGradeType(2);
                                gradeItems.add(add);
                            }
                            mView.loadGradeItemsSuccess(gradeItems, normalCount + 1);
                        } else {
                            mView.loadGradeItemsFail("数据加载失败");
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Loads the picture as a Bitmap, bypassing Glide's memory cache, and reports the outcome
     * through the listener rather than the target.
     */
    @Override
    public void loadBitmap(final Context mActivity, String examplePicture) {
        Glide.with(mActivity)
                .load(examplePicture)
                .asBitmap()
                .skipMemoryCache(true)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        if (e != null) {
                            mView.loadBitmapFail(e.getMessage());
                        } else {
                            mView.loadBitmapFail("批改图片加载失败");

                        }
                        // Returning false lets Glide carry on with its normal handling after this
                        // listener.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        mView.loadBitmapSuccess(resource);
                        return false;
                    }
                }).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap loadedImage, GlideAnimation<? super Bitmap> anim) {
            }
        });
    }

    /**
     * Both branches build the same Pointcmt through addAudio. isMainAudio only chooses whether the
     * view receives it as the main comment or as a partial one, and a null result means the
     * recording could not be opened.
     */
    @Override
    public void recordEnd(Context context, AudioRecorder audioRecorder, CorrectElementStatus.AudioStatus audioStatus, int maxsize, boolean isMainAudio, AudioTagLayout audioTagLayout) {
        if (isMainAudio) {
            Pointcmt object = addAudio(context, audioRecorder, audioStatus, maxsize, isMainAudio, audioTagLayout);
            if (object == null) {
                mView.showHintToast("录制失败");
            } else {
                mView.recordMain(object);

            }
        } else {
            Pointcmt object = addAudio(context, audioRecorder, audioStatus, maxsize, isMainAudio, audioTagLayout);
            if (object == null) {
                mView.showHintToast("录制失败");
            } else {
                mView.recordPart(object);
            }
        }

    }

    /**
     * Starts an upload for each entry that needs one and updates the entries in place, so the
     * caller's list carries the progress. States seen here: 0 not uploaded yet, 1 in flight, 2
     * done, 3 failed.
     */
    @Override
    public void uploadFiles(final ArrayList<UploadFileObj> uploadUncompletedResult, boolean shouldTryOldFailed) {
        // The dialog is opened here; this method does not close it, and each finished upload only
        // calls uploadFileFinish.
        mView.showDialog();
        for (int i = 0; i < uploadUncompletedResult.size(); i++) {
            if (uploadUncompletedResult.get(i).getState() == 2) {
                continue;
            } else if (uploadUncompletedResult.get(i).getState() == 1) {
                continue;
            } else if (uploadUncompletedResult.get(i).getState() == 3 && uploadUncompletedResult.get(i).getUploadTimes() > 3) {
                continue;
            } else {//未上传或上传失败
                // With shouldTryOldFailed set, untouched entries (state 0) are skipped and only
                // earlier failures are retried.
                if ((uploadUncompletedResult.get(i).getState() == 0) && shouldTryOldFailed) {
                    continue;
                } else {
                    // The callbacks reach the entry through this index, so the list must not be
                    // reordered or shortened while uploads are pending.
                    final int finalI = i;
                    // Marked as in flight before the request starts, so a repeated call during the
                    // upload skips this entry.
                    uploadUncompletedResult.get(i).setState(1);
                    String path = uploadUncompletedResult.get(i).getFilePath();
                    final File file = new File(path);
                    if (uploadUncompletedResult.get(i).getUploadType() == 0) {//图片
                        PictureObj photoObj = (PictureObj) uploadUncompletedResult.get(i);
                        if (photoObj.getPictureType() != "main_pics") {
                            // Overwrites the file at its own path with a quality-80 compressed
                            // copy, before the upload request is created.
                            processPhotos(uploadUncompletedResult.get(finalI));

                        }

                        Subscription subscription = mModel.uploadPic(file, path)
                                .subscribe(new Subscriber<UploadPicObject>() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onCompleted() {
                                        // Runs once for each finished picture, either directly on
                                        // completion or through onError on failure.
                                        mView.uploadFileFinish();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A thrown error counts as a failed attempt, the same as a
                                        // non-zero errno below.
                                        uploadUncompletedResult.get(finalI).setState(3);
                                        uploadUncompletedResult.get(finalI).setUploadTimes(uploadUncompletedResult.get(finalI).getUploadTimes() + 1);
                                        onCompleted();
                                    }

                                    @Override
                                    public void onNext(UploadPicObject uploadPicObject) {
                                        if (uploadPicObject.errno == 0) {//提交成功
                                            // Stores the server resource ID and the image URL;
                                            // submit later sends this ID.
                                            uploadUncompletedResult.get(finalI).setUploadId(uploadPicObject.data.rid);
                                            ((PictureObj) uploadUncompletedResult.get(finalI)).setUploadUrl(uploadPicObject.data.img.n.url);
                                            uploadUncompletedResult.get(finalI).setState(2);
                                        } else {
                                            uploadUncompletedResult.get(finalI).setState(3);
                                            uploadUncompletedResult.get(finalI).setUploadTimes(uploadUncompletedResult.get(finalI).getUploadTimes() + 1);
                                        }
                                    }
                                });
                        addSubscribe(subscription);
                    } else if (uploadUncompletedResult.get(i).getUploadType() == 1) {//语音
                        VoiceObj voiceObj = (VoiceObj) uploadUncompletedResult.get(i);

                        // An empty duration is sent when the voice object has none.
                        String duration = "";
                        String tags = "";
                        if (!TextUtils.isEmpty(voiceObj.duration)) {
                            duration = voiceObj.duration;
                        }
                        // Only partial voices carry tags: the pin position and the total width and
                        // height, as a JSON string. Main voices send an empty tags string.
                        if ("part_voice".equals(voiceObj.getVoiceType())) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("tagx", voiceObj.getTagX());
                            jsonObject.put("tagy", voiceObj.getTagY());
                            jsonObject.put("totalh", voiceObj.getTotalH());
                            jsonObject.put("totalw", voiceObj.getTotalW());
                            tags = jsonObject.toJSONString();
                        }
                        Subscription subscription = mModel.uploadVoice(file, duration, tags)
                                .subscribe(new Subscriber<Pointcmt>() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onCompleted() {
                                        mView.uploadFileFinish();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        uploadUncompletedResult.get(finalI).setState(3);
                                        uploadUncompletedResult.get(finalI).setUploadTimes(uploadUncompletedResult.get(finalI).getUploadTimes() + 1);
                                        onCompleted();
                                    }

                                    @Override
                                    public void onNext(Pointcmt pointcmt) {
                                        if (pointcmt.errno == 0) {//提交成功
                                            // talkid becomes the upload ID, which submit joins
                                            // into partVoiceIds or uses as mainVoiceId.
                                            uploadUncompletedResult.get(finalI).setUploadId(pointcmt.data.talkid);
                                            ((VoiceObj) uploadUncompletedResult.get(finalI)).setUploadUrl(pointcmt.data.url);
                                            uploadUncompletedResult.get(finalI).setState(2);
                                        } else {
                                            uploadUncompletedResult.get(finalI).setState(3);
                                            uploadUncompletedResult.get(finalI).setUploadTimes(uploadUncompletedResult.get(finalI).getUploadTimes() + 1);
                                        }
                                    }
                                });
                        addSubscribe(subscription);
                    }

                }
            }
        }
    }

    /**
     * Collects IDs from the example list and from the upload entries, joins each list with commas,
     * and posts them together with the grade JSON and the recommended lessons.
     */
    @Override
    public void submit(boolean hasItem, String coid, ArrayList<CommenUsePhotoObject.Content> exampleList, ArrayList<GradeContentObj> gradeItems, ArrayList<UploadFileObj> uploadUncompletedResult, ArrayList<PublicLessonListObject.DataBean> recommendSublist) {
        String mainPhotoId = "";

        String exampleIDs = "";
        ArrayList<String> tempId = new ArrayList<>();
        String mainVoiceId = "";
        String partVoiceIds = "";
        ArrayList<String> partVoiceId = new ArrayList<>();

        // Example pictures chosen from the list (those with a non-empty rid) come first and
        // uploaded example pictures follow: rids a and b plus an upload c give "a,b,c".
        for (int i = 0; i < exampleList.size(); i++) {
            if (!TextUtils.isEmpty(exampleList.get(i).rid)) {
                tempId.add(exampleList.get(i).rid);
            }
        }

        // When several entries are main_pics, or several are main_voice, the last one's ID wins.
        for (int i = 0; i < uploadUncompletedResult.size(); i++) {
            if (uploadUncompletedResult.get(i).getUploadType() == 0) {
                PictureObj photoObj = (PictureObj) uploadUncompletedResult.get(i);
                if ("example_pics".equals(photoObj.getPictureType())) {
                    tempId.add(photoObj.getUploadId());
                } else if ("main_pics".equals(photoObj.getPictureType())) {
                    mainPhotoId = photoObj.getUploadId();
                }
            } else if (uploadUncompletedResult.get(i).getUploadType() == 1) {
                VoiceObj voiceObj = (VoiceObj) uploadUncompletedResult.get(i);
                if ("part_voice".equals(voiceObj.getVoiceType())) {
                    partVoiceId.add(voiceObj.getUploadId());
                } else if ("main_voice".equals(voiceObj.getVoiceType())) {
                    mainVoiceId = voiceObj.getUploadId();
                }
            }
        }

        exampleIDs = TextUtils.join(",", tempId);
        partVoiceIds = TextUtils.join(",", partVoiceId);

        //拼接推荐课程
        String recommends = "";
        // Only one or two lessons are encoded. An empty list, or one with three or more, sends an
        // empty string.
        if (recommendSublist.size() == 1) {
            recommends = recommendSublist.get(0).getCourseid();
        } else if (recommendSublist.size() == 2) {
            recommends = recommendSublist.get(0).getCourseid();
            recommends += "," + recommendSublist.get(1).getCourseid();
        }
        String itemSocreList = "";
        String totalscore = "";
        // Without grading items both score fields are sent empty. Otherwise index 0 carries the
        // total row's score and index 1 the per-item JSON.
        if (hasItem) {
            String[] postGradeItems = getScoreJson(gradeItems);
            itemSocreList = postGradeItems[1];
            totalscore = postGradeItems[0];
        }


        Subscription subscription = mModel.submit(coid, mainVoiceId, partVoiceIds, "1", mainPhotoId, itemSocreList, totalscore, exampleIDs, recommends)

                .subscribe(new Subscriber<SendCorrectObjict>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Submit errors go through the same view callback as grade-loading
                        // failures, then onCompleted closes the dialog.
                        mView.loadGradeItemsFail(e.getMessage());
                        onCompleted();
                    }

                    @Override
                    public void onNext(SendCorrectObjict sendCorrectObjict) {
                        if (sendCorrectObjict.errno == 0) {//提交成功
                            mView.showHintToast("批改成功");
                            mView.submitSuccess(sendCorrectObjict.data.correctid);

                        } else {//通知UI
                            // The errno is shown with the message so different failures can be
                            // told apart.
                            mView.showHintToast("提交失败 错误码: " + sendCorrectObjict.errno);
                        }
                    }
                });
        addSubscribe(subscription);

    }


    /**
     * Plays a comment from a file named by talkid under the audio folder when one exists.
     * Otherwise it downloads the file first and, if the download fails while the network is up,
     * streams it straight from its URL.
     */
    @Override
    public void startMainVoice(final Context context, final Pointcmt attempt) {
        // Stops whatever is playing before the shared player gets a new data source.
        AudioPlayer.mediaOnstop();
        File file = new File(FileUtils.getAudioPath() + attempt.data.talkid);
        if (file.exists()) {
            try {
                AudioPlayer.getMedia().setDataSource(FileUtils.getAudioPath() + attempt.data.talkid);
                // prepare() is synchronous, so startMainAudio is called only once the player is
                // ready.
                AudioPlayer.getMedia().prepare();
                mView.startMainAudio();
            } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                AudioDownloadHandler.saveAudio(attempt.data, new AudioDownloadHandler.OnAudioDownloadListener() {
                    @Override
                    public void onSuccess(String path) {
                        try {
                            AudioPlayer.getMedia().setDataSource(path);
                            AudioPlayer.getMedia().prepare();
                            mView.startMainAudio();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Without a network connection streaming cannot work either, so the user
                        // is asked to check the connection.
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            try {
                                AudioPlayer.getMedia().setDataSource(attempt.data.url);
                                AudioPlayer.getMedia().prepare();
                                mView.startMainAudio();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mView.showHintToast("网络不通畅，请检查网络连接");
                        }

                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    //图片压缩处理
    private void processPhotos(UploadFileObj s) {
        // Compresses at quality 80 and writes the result back to the same path, replacing the
        // original; the boolean flag is passed to NativeUtil as is.
        NativeUtil.compressFile(new File(s.getFilePath()), 80,
                s.getFilePath(),true);

    }

    //图片压缩处理
    private String compressPhoto(String path) {
        // Writes a rotated, compressed copy with the same file name into the app's external
        // "photo" folder and returns that path at once. The result callback is empty, so the
        // caller gets only the path.
        File file = new File(path);
        String fileName = file.getName();
        // mkdirs makes sure the folder exists before the target file is named inside it.
        File toFile = BaseApplication.getInstance().getExternalFilesDir("photo");
        toFile.mkdirs();
        toFile = new File(toFile, fileName);
        int degree = ImageUtil.readRotateDegree(file);
        ImageUtil.compressImageFile(file, toFile, degree, new WorkSubmitActivity.resultFile() {
            @Override
            public void onResult(String path) {
            }
        });
        return toFile.getAbsolutePath();
    }

    //添加录制好的音频
    private Pointcmt addAudio(Context context, AudioRecorder audioRecorder, CorrectElementStatus.AudioStatus audioStatus, int maxsize, boolean isManAudio, AudioTagLayout audioTagLayout) {
        // MediaPlayer.create returns null when the recording cannot be opened, and recordEnd
        // reports that as a failed recording. The player is used only to read the length and is
        // released straight away.
        MediaPlayer mp = MediaPlayer.create(context, Uri.parse(audioRecorder.getCurrentAudio().getPath()));
        if (mp != null) {
            // Milliseconds are rounded up to whole seconds, capped at maxsize, then raised to at
            // least 1. Examples: 12300 ms gives 13, or 10 when maxsize is 10; a 0 ms clip gives 1.
            int duration = (int) Math.ceil(mp.getDuration() / 1000.0);
            mp.release();
            if (duration > maxsize) {
                duration = maxsize;
            }
            if (duration == 0) {
                duration = 1;
            }
            Pointcmt object = new Pointcmt();
            Pointcmt.Data tagdata = new Pointcmt.Data();
            tagdata.duration = duration + "";
            tagdata.isManAudio = isManAudio;
            tagdata.audioFile = audioRecorder.getCurrentAudio();
            // The file name doubles as talkid, the name startMainVoice looks up under the audio
            // folder.
            tagdata.talkid = tagdata.audioFile.getName();

            // Partial comments also keep the tag position and the layout's measured height and
            // width, all stored as strings.
            if (!tagdata.isManAudio) {
                Pointcmt.Location tagLocation = new Pointcmt.Location();
                tagLocation.tagx = audioTagLayout.getTagx() + "";
                tagLocation.tagy = audioTagLayout.getTagy() + "";

                tagLocation.totalh = audioTagLayout.getMeasuredHeight() + "";
                tagLocation.totalw = audioTagLayout.getMeasuredWidth() + "";

                tagdata.location = tagLocation;
            }
            object.data = tagdata;
            // Registers the comment with a fresh upload result, so the status tracks it alongside
            // earlier recordings.
            audioStatus.audios.add(object);
            audioStatus.audioResults.put(object, new AudioUploadResult());
            return object;
        } else {
            return null;
        }
    }

    /**
     * Scrolls a RecyclerView so the item at position comes into view, using the children currently
     * attached to decide how.
     */
    public void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // When the target is before the first visible item, smoothScrollToPosition alone brings it
        // in.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // The child index is the target's offset from the first visible position; for example,
            // first visible 5 and target 7 use child 2. The list then scrolls horizontally so that
            // child's left edge ends 12dp from the list's left side.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int left = mRecyclerView.getChildAt(movePosition).getLeft() - AppUtils.ScreenUtil.dp2px(mRecyclerView.getContext(), 12);
                mRecyclerView.smoothScrollBy(left, 0);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            // The target is past the last visible item: the scroll starts, and the target is
            // recorded in mToPosition with mShouldScroll set.
            mToPosition = position;
            mShouldScroll = true;
        }
    }


    /**
     * Grading is finished when every category row (type 0) before the total row is marked
     * isAction. Checking stops at the first type 1 row, and an empty list counts as finished.
     */
    public boolean isGradeFinish(ArrayList<GradeContentObj> gradeItems) {
        for (int i = 0; i < gradeItems.size(); i++) {
            if (gradeItems.get(i).getGradeType() == 0) {
                if (gradeItems.get(i).isAction()) {
                    continue;
                } else {
                    return false;
                }
            } else if (gradeItems.get(i).getGradeType() == 1) {
                return true;
            }
        }
        return true;
    }


    /**
     * Returns two strings: index 0 is the total row's score as text, and index 1 is a JSON array
     * of {itemid, score} for the category rows. The first type 2 row ends the scan, and index 0
     * stays null if no type 1 row comes before that point.
     */
    public String[] getScoreJson(List<GradeContentObj> gradeItems) {
        String[] postGradeItems = new String[2];
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < gradeItems.size(); i++) {
            if (gradeItems.get(i).getGradeType() == 2) {
                break;
            } else if (gradeItems.get(i).getGradeType() == 0) {
                JSONObject jo = new JSONObject();
                jo.put("itemid", gradeItems.get(i).getGradeId());
                jo.put("score", gradeItems.get(i).getScore());
                jsonArray.add(jo);
            } else if (gradeItems.get(i).getGradeType() == 1) {
                postGradeItems[0] = gradeItems.get(i).getScore() + "";
            }
        }

        postGradeItems[1] = jsonArray.toJSONString();
        return postGradeItems;
    }
}
