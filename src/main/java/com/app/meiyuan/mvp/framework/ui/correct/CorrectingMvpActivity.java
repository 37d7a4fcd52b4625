/*
 * Runs a teacher's correction screen for one student artwork. startAction reads the intent, wires
 * the widgets and asks the presenter for the student's correction counts, the image bitmap and the
 * grading items; the presenter answers through the CorrectingContract.View callbacks further down.
 * The teacher works through six tabs: freehand drawing, voice comments pinned to spots on the
 * image, per-item grading with an overall score, example pictures, recommended lessons and one
 * overall voice comment. The isSubmit* flags hold which sections have content, and they drive the
 * tab finish markers, the close prompt and the submit check. Submitting runs judgeSubmit, then
 * judgeSubmitEnd, saveAll, presenter upload, uploadFileFinish, submitAll and finally
 * submitSuccess, which deletes cached files and closes the screen.
 */
package com.app.meiyuan.mvp.framework.ui.correct;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.meiyuan.R;
import com.app.meiyuan.account.RefreshHomeEvent;
import com.app.meiyuan.audio.AudioAnimationConfig;
import com.app.meiyuan.audio.AudioPlayer;
import com.app.meiyuan.audio.AudioRecorder;
import com.app.meiyuan.audio.RecordButton;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.CommenUsePhotoObject;
import com.app.meiyuan.bean.CorrectElementStatus;
import com.app.meiyuan.bean.ImageInfo;
import com.app.meiyuan.bean.Pointcmt;
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.ImageUtil;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.multi_image_selector.MultiImageSelector;
import com.app.meiyuan.mvp.framework.adapter.GradeGravityAdapter;
import com.app.meiyuan.mvp.framework.base.BaseMVPActivity;
import com.app.meiyuan.mvp.framework.bean.grade.GradeContentObj;
import com.app.meiyuan.mvp.framework.bean.upload.PictureObj;
import com.app.meiyuan.mvp.framework.bean.upload.UploadFileObj;
import com.app.meiyuan.mvp.framework.bean.upload.VoiceObj;
import com.app.meiyuan.mvp.framework.contract.CorrectingContract;
import com.app.meiyuan.mvp.framework.event.CorrectResultEvent;
import com.app.meiyuan.mvp.framework.model.CorrectingModel;
import com.app.meiyuan.mvp.framework.presenter.CorrectingPresenter;
import com.app.meiyuan.mvp.pojo.CorrectNumInfoEntity;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.widgets.gestures.GestureRelativeLayout;
import com.app.meiyuan.mvp.widgets.graffiti.DrawStateListener;
import com.app.meiyuan.mvp.widgets.graffiti.SuperDrawView;
import com.app.meiyuan.mvp.widgets.gravity.GravitySnapHelper;
import com.app.meiyuan.mvp.widgets.level.LevelDepictColor;
import com.app.meiyuan.mvp.widgets.level.LevelView;
import com.app.meiyuan.ui.choosecourse.ChooseCourseActivity;
import com.app.meiyuan.ui.choosepic.ChoosePicActivity;
import com.app.meiyuan.ui.personal.teacher_my_correct_list.CorrectHistoryActivity2;
import com.app.meiyuan.ui.publish.WorkSubmitActivity;
import com.app.meiyuan.ui.study.WorkPreviewActivity;
import com.app.meiyuan.util.BitmapPersistence;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.TimeUtils;
import com.app.meiyuan.widgets.ScoreView;
import com.app.meiyuan.widgets.VoiceLineView;
import com.app.meiyuan.widgets.bottomdialog.AlertDialog;
import com.app.meiyuan.widgets.tagview.AudioTagLayout;
import com.app.meiyuan.widgets.tagview.AudioTagView;
import com.bumptech.glide.Glide;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.bither.util.NativeUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The presenter drives this activity through the View contract. It calls back into
 * loadGradeItemsSuccess, recordPart, recordMain, uploadFileFinish and the other overridden
 * methods, and those callbacks change the fields declared below.
 */
public class CorrectingMvpActivity extends BaseMVPActivity<CorrectingPresenter, CorrectingModel> implements CorrectingContract.View {

    @BindView(R.id.menu_control_draw_view)
    View drawView;                //画笔

    @BindView(R.id.menu_control_lesson_view)
    View lessonView;                     //推荐课程

    @BindView(R.id.menu_control_example_view)
    LinearLayout exampleView;           //范例控制

    /**
     * Panel for voice comments on parts of the image. Tag clicks and tag deletes check its
     * visibility, so pinned tags only respond while this panel is showing.
     */
    @BindView(R.id.menu_control_part_view)
    View partView;

    @BindView(R.id.menu_control_grade_view)
    View gradeView;

    @BindView(R.id.menu_control_overall_view)
    View overallView;

    @BindView(R.id.correct_menu_radio_group)
    RadioGroup menuRadioGroup;

    /**
     * The "don't grade" button. It is shown only while grading is active; gradeNotAction hides it
     * and the continue-grading button shows it again.
     */
    @BindView(R.id.correct_not_grade_tv)
    View notGradeView;

    @BindView(R.id.correct_menu_draw_pen_imb)
    View menuDrawPen;

    @BindView(R.id.correct_menu_draw_arrow_imb)
    View menuDrawArrow;

    @BindView(R.id.correct_menu_draw_circle_imb)
    View menuDrawCircle;

    /**
     * The undo and forward buttons start disabled, and only the canvas listener's counts in
     * undo(i) and forward(i) turn them on.
     */
    @BindView(R.id.correct_menu_draw_undo_imb)
    View menuDrawUndo;                 //撤销

    @BindView(R.id.correct_menu_draw_forward_imb)
    View menuDrawForward;             //前进

    /**
     * Records part comments. It shares audioRecorder with the overall record button, and when a
     * recording ends it hands the result to the presenter with the overall flag set to false.
     */
    @BindView(R.id.correct_record_action_part_btn)
    RecordButton menuPartRecordButton; //录音按钮

    @BindView(R.id.correct_record_action_part_tv)
    TextView menuPartRecordStatusTv;   //录音文字说明

    @BindView(R.id.correct_record_left_gif)
    ImageView menuAudioLeftAnim;

    @BindView(R.id.correct_record_right_gif)
    ImageView menuAudioRightAnim;

    @BindView(R.id.voicline_record_left_gif)
    VoiceLineView voicLineRecordLeft;

    @BindView(R.id.voicline_record_right_gif)
    VoiceLineView voicLineRecordRight;

    @BindView(R.id.correct_record_time_part)
    TextView menuPartRecordTime;

    @BindView(R.id.lesson_correct_info)
    TextView menuLessonCorrectInfo;//批改信息

    @BindView(R.id.correct_record_reset_overall)
    View menuOverallResetView;

    @BindView(R.id.correct_record_play_overall)
    View menuOverallPlayView;

    @BindView(R.id.correct_record_stop_overall)
    View menuOverallStopView;

    @BindView(R.id.correct_record_listening)
    View menuOverallListeningView;

    @BindView(R.id.iv_record_listening)
    ImageView menuCorrectRecordListeningImage;

    @BindView(R.id.correct_record_control_overall)
    View menuOverallControlView;

    @BindView(R.id.correct_record_time_overall)
    TextView menuOverallRecordTime;

    @BindView(R.id.voicline_right_gif)
    VoiceLineView voicLineRight;

    @BindView(R.id.voicline_left_gif)
    VoiceLineView voicLineLeft;

    @BindView(R.id.correct_record_action_overall_btn)
    RecordButton menuOverallRecordButton;

    @BindView(R.id.correct_record_action_overall_tv)
    TextView menuOverallRecordStatusTv;

    @BindView(R.id.correct_left_gif)
    ImageView menuCorrectAudioLeftAnim;

    @BindView(R.id.correct_right_gif)
    ImageView menuCorrectAudioRightAnim;

    @BindView(R.id.correct_continue_grade_tv)
    View gradeContinueView;                      //继续打分

    /**
     * Shows the overall score. onScoreResult writes its value into the last grade slot, and
     * submitAll parses its text into an integer when grading is on.
     */
    @BindView(R.id.correct_grade_overall_sv)
    ScoreView gradeOverallView;

    @BindView(R.id.correct_grade_rlv)
    RecyclerView gradeContentRlv;

    @BindView(R.id.correct_grade_level_card)
    View gradeLevelCardView;

    /**
     * Turns swipes on the grading area into (direction, distance) events that the gesture listener
     * in initViewData maps to item moves, level drags or an automatic jump.
     */
    @BindView(R.id.correct_grade_touch_view)
    GestureRelativeLayout gradeTouchControlView;

    /**
     * Level picker for the current grade item. Its view tag is also used as a flag: autoJumpNext
     * sets it to -1 before a delayed reveal of the overall score, and any gesture, drag or snap
     * sets it to 1, which cancels that reveal.
     */
    @BindView(R.id.correct_grade_level_view)
    LevelView gradeLevelView;

    /**
     * The six finish markers are tick views on the tabs. checkMenuBottomFinish sets each one from
     * the matching isSubmit flag whenever the tab changes.
     */
    @BindView(R.id.correct_radio_draw_finish_view)
    View finishDrawView;
    @BindView(R.id.correct_radio_grade_finish_view)
    View finishGradeView;
    @BindView(R.id.correct_radio_example_finish_view)
    View finishExampleView;
    @BindView(R.id.correct_radio_lesson_finish_view)
    View finishLessonView;
    @BindView(R.id.correct_radio_part_finish_view)
    View finishPartView;
    @BindView(R.id.correct_radio_overall_finish_view)
    View finishOverallView;

    /**
     * Drawing surface for the student's image. Touch is off (closeTouch(true)) except on the draw
     * tab or after a draw tool is tapped, and saving it sends a bitmap to onSaved.
     */
    @BindView(R.id.correct_canvas_sdv)
    SuperDrawView canvasDrawView;

    /**
     * Holds the pinned part-comment tags. audioTagImv below is resized to the fitted bitmap size
     * so that tag positions line up with the drawing.
     */
    @BindView(R.id.correct_audio_tag_layout)
    AudioTagLayout audioTagLayout;

    @BindView(R.id.audio_layout_view)
    ImageView audioTagImv;


    //课程推荐
    @BindView(R.id.correct_course_select_view)
    View lessonSelectView;

    @BindView(R.id.correct_course_left_view)
    View lessonLeftView;
    @BindView(R.id.correct_course_left_rlt)
    View lessonLeftVideoRlt;
    @BindView(R.id.correct_course_video_img_left)
    ImageView lessonLeftVideoImg;
    @BindView(R.id.video_title_left)
    TextView lessonLeftTitle;
    @BindView(R.id.video_look_left)
    TextView lessonLeftLook;
    @BindView(R.id.recommend_num_left)
    TextView lessonLeftNum;
    @BindView(R.id.course_price_left)
    TextView lessonLeftPrice;
    @BindView(R.id.bounty_fee_left)
    TextView lessonLeftFee;
    @BindView(R.id.video_time_left)
    TextView lessonLeftTime;
    @BindView(R.id.price_layout_left)
    View lessonLeftPriceLayout;
    @BindView(R.id.check_course_left)
    ImageView lessonLeftClose;

    @BindView(R.id.correct_course_right_view)
    View lessonRightView;
    @BindView(R.id.correct_course_right_rlt)
    View lessonRightVideoRlt;
    @BindView(R.id.correct_course_video_img_right)
    ImageView lessonRightVideoImg;
    @BindView(R.id.video_title_right)
    TextView lessonRightTitle;
    @BindView(R.id.video_look_right)
    TextView lessonRightLook;
    @BindView(R.id.recommend_num_right)
    TextView lessonRightNum;
    @BindView(R.id.course_price_right)
    TextView lessonRightPrice;
    @BindView(R.id.bounty_fee_right)
    TextView lessonRightFee;
    @BindView(R.id.video_time_right)
    TextView lessonRightTime;
    @BindView(R.id.price_layout_right)
    View lessonRightPriceLayout;
    @BindView(R.id.check_course_right)
    ImageView lessonRightClose;

    @BindView(R.id.correct_history_tv)
    TextView mCorrectHistory;

    /**
     * Grading rows from the presenter. Indexes 0 to gradeActualCount-2 are the real items; index
     * gradeActualCount-1 is the overall-score slot, and a score of -1 in that slot means no
     * overall score has been set yet.
     */
    private ArrayList<GradeContentObj> gradeItems;

    private ArrayList<UploadFileObj> uploadFiles = new ArrayList<>();
    /**
     * Number of grading slots, overall slot included, as reported by loadGradeItemsSuccess. Many
     * index checks rely on it; for example, with 6, positions 0–4 are items and 5 is the overall
     * slot.
     */
    private int gradeActualCount;                           //打分实际项数
    private boolean isGetGradeItem = false;                 //打分项是否获取成功
    /**
     * Index of the grade item the RecyclerView last snapped to. Only the snap listener changes it,
     * and the gesture and jump logic read it.
     */
    private int gradeItemPosition = 0;                      //当前打分项位置
    /**
     * Whether the teacher is grading at all. When it is false, submit passes true for the grade
     * section and submitAll skips parsing the overall score.
     */
    private boolean isGradeScore = true;                    //是否打分
    private LayoutInflater inflater;
    /**
     * The previous snap position. Leaving a real item marks it as acted on and deselects it.
     */
    private int previousPosition = 0;
    /**
     * One recorder is shared by both record buttons and the presenter's recordEnd, so the part and
     * overall recordings use the same instance.
     */
    private AudioRecorder audioRecorder;
    /**
     * True while the recorded overall comment is being played back for review. stopListeningTest,
     * the stop button and playback completion reset it.
     */
    boolean isListeningTest = false;                         //听试录音
    /**
     * True while a delayed jump to the next ungraded item is pending. The gesture listener ignores
     * input during that time, and the next snap clears it.
     */
    private boolean isJumpNext; //是否要跳转下一项
    /**
     * 各项提交标识
     */
    private boolean isSubmitDraw, isSubmitLesson, isSubmitGrade, isSubmitExample, isSubmitOverall,
            isSubmitPart, isSubmitExampleSum, isSubmitLessonSum, isSubmitPartSum;

    /**
     * Size the image is drawn at on screen, set in loadBitmapSuccess from the image's aspect
     * ratio.
     */
    private int bitmapWidth, bitmapHeight;

    /**
     * The type ids and names, correctId and studentId come from the launching intent. correctInfo
     * is the summary text built in loadCorrectNumInfo and passed to the course chooser.
     */
    private String mainTypeId, mainTypeName, subTypeId, subTypeName, correctId, studentId, correctInfo;

    private ImageInfo imageInfo;

    /**
     * Shared list of every recorded audio, both overall and part comments, told apart by
     * data.isManAudio. The record button, the presenter, the tag deletion and saveAll all read or
     * change it.
     */
    private CorrectElementStatus.AudioStatus audioStatus = new CorrectElementStatus.AudioStatus();
    private ArrayList<CommenUsePhotoObject.Content> resultsPhoto = new ArrayList<>();
    private ArrayList<PublicLessonListObject.DataBean> resultsLesson = new ArrayList<>();

    /**
     * Width of one lesson card: half the screen width after 20dp is taken away. For example,
     * 1080px at density 3 gives (1080 − 60) / 2 = 510px, and setLessonView makes the card 0.56 ×
     * 510 ≈ 285px tall.
     */
    private int commonWidth = (int) ((Constants.getScreenWidth() - 20 * Constants.getScreenDensity()) / 2);
    //上传图片
    private File file = new File(FileUtils.getPath(), TimeUtils.getCurrentDate() + ".jpg");

    @Override
    protected int setContentLayout() {
        // Layout inflated by the base MVP activity before startAction runs.
        return R.layout.activity_correcting_mvp;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        // The intent must be read first, because initViewData uses mainTypeId and subTypeId to
        // load the grade items and the bitmap load needs imageInfo.url, so imageInfo must not be
        // null.
        getIntentData();
        initViewData();
        radioGroupListener();

        mPresenter.loadCorrectInfo(studentId);
        mPresenter.loadBitmap(getApplicationContext(), imageInfo.url);
    }

    /**
     * 获取传递参数
     */
    private void getIntentData() {
        // Reads the launch extras by their fixed keys. A missing string extra leaves the matching
        // field null, and the field is passed on as it is.
        Intent intent = getIntent();
        correctId = intent.getStringExtra("correctid");

        imageInfo = (ImageInfo) intent.getSerializableExtra("imageinfo");

        subTypeName = intent.getStringExtra("subTypeName");
        subTypeId = intent.getStringExtra("subtypeid");
        mainTypeName = intent.getStringExtra("mainTypeName");
        mainTypeId = intent.getStringExtra("maintypeid");
        studentId = intent.getStringExtra("studentId");
    }

    private void initViewData() {
        // The recorder has to exist before it is handed to both record buttons further down.
        audioRecorder = new AudioRecorder();
        // Tagging starts switched on. Each tab handler sets it again, and only the part tab turns
        // it back on.
        audioTagLayout.setShouldTag(true);

        audioTagLayout.setOnAudioTagClickListener(new AudioTagLayout.OnAudioTagClickListener() {
            @Override
            public void onTagClick(AudioTagView view) {
                // A tag plays its audio only while the part panel is visible, so tapping tags on
                // other tabs does nothing.
                if (partView.getVisibility() == View.VISIBLE) {
                    view.onTagClick();
                }
            }
        });

        // Type 1 and the maximum of 120 set up the part recorder. The overall recorder uses the
        // same maximum, and setMainAudio compares the overall duration against "120" to lock
        // recording.
        menuPartRecordButton.setType(1);
        menuPartRecordButton.setMaxTime(120);
        Glide.with(this).load(R.drawable.audio_amin).into(menuAudioLeftAnim);
        Glide.with(this).load(R.drawable.audio_amin).into(menuAudioRightAnim);
        menuPartRecordButton.setRecordJubuView(menuPartRecordTime, menuPartRecordStatusTv, menuAudioLeftAnim, menuAudioRightAnim, voicLineRecordLeft, voicLineRecordRight);
        menuPartRecordButton.setAudioRecord(audioRecorder);
        menuPartRecordButton.setRecordListener(new RecordButton.RecordListener() {
            @Override
            public void recordEnd() {
                // false tells the presenter this is a part comment. The presenter answers with
                // recordPart, which adds a tag to audioTagLayout.
                mPresenter.recordEnd(CorrectingMvpActivity.this, audioRecorder, audioStatus, menuPartRecordButton.getMaxTime(), false, audioTagLayout);
            }
        });

        inflater = LayoutInflater.from(this);
        addExampleControlView();
        menuDrawUndo.setEnabled(false);
        menuDrawForward.setEnabled(false);

        canvasDrawView.setDrawStateListener(new DrawStateListener() {

            @Override
            public void onSaved(Bitmap bitmap) {
                // The same path is reused on every save, so the old file is removed before the new
                // drawing is compressed into it at quality 80.
                if (file.exists()) {
                    file.delete();
                }
                if (bitmap != null) {
                    NativeUtil.compressBitmap(bitmap, 80, file.getAbsolutePath(), true);
                    // The drawing goes into the upload list as a "main_pics" picture. saveAll
                    // creates a new uploadFiles list right before calling canvas save, so this
                    // entry joins that fresh list.
                    PictureObj object = new PictureObj();
                    object.setFilePath(file.getAbsolutePath());
                    object.setPictureType("main_pics");
                    uploadFiles.add(object);
                }
            }

            @Override
            public void onReady() {

            }

            @Override
            public void undo(int i) {
                // A positive undo count means strokes exist, so the drawing counts as content and
                // undo becomes available; a count of 0 clears both.
                if (i > 0) {
                    isSubmitDraw = true;
                    menuDrawUndo.setEnabled(true);
                } else {
                    isSubmitDraw = false;
                    menuDrawUndo.setEnabled(false);
                }
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void forward(int i) {
                // Forward (redo) is possible only while the canvas reports undone steps still
                // waiting.
                if (i > 0) {
                    menuDrawForward.setEnabled(true);
                } else {
                    menuDrawForward.setEnabled(false);
                }
            }
        });

        // 3dp pen width. Touch starts closed so the image cannot be drawn on until the draw tab or
        // a tool is chosen.
        canvasDrawView.setPaintSize(AppUtils.ScreenUtil.dp2px(this, 3));
        canvasDrawView.closeTouch(true);
        Glide.with(this).load(R.drawable.audio_amin).into(menuCorrectAudioLeftAnim);
        Glide.with(this).load(R.drawable.audio_amin).into(menuCorrectAudioRightAnim);
        menuOverallRecordButton.setMaxTime(120);
        // The overall button shares audioStatus so its recording joins the same list that saveAll
        // uploads.
        menuOverallRecordButton.setAudioStatus(audioStatus);
        menuOverallRecordTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        menuOverallRecordButton.setRecordView(menuOverallRecordTime, menuOverallRecordStatusTv, menuCorrectAudioLeftAnim,
                menuCorrectAudioRightAnim, voicLineLeft, voicLineRight);
        menuOverallRecordButton.setAudioRecord(audioRecorder);
        menuOverallRecordButton.setRecordListener(new RecordButton.RecordListener() {
            @Override
            public void recordEnd() {
                mPresenter.recordEnd(CorrectingMvpActivity.this, audioRecorder, audioStatus, menuOverallRecordButton.getMaxTime(), true, audioTagLayout);
            }
        });

        // A score picked in the overall score view goes straight into the last slot, and the list
        // is refreshed to show it.
        gradeOverallView.setResultListener(new ScoreView.ResultListener() {
            @Override
            public void onScoreResult(int result) {

                gradeItems.get(gradeActualCount - 1).setScore(result);
                gradeContentRlv.getAdapter().notifyDataSetChanged();
            }
        });

        //根据屏幕宽度计算可显示的打分项个数
        int commonWidth = Constants.getScreenWidth();
        int itemWidth = AppUtils.ScreenUtil.dp2px(this, 72);
        int countOther = commonWidth / itemWidth;

        mPresenter.loadGradeItems(countOther, mainTypeId, subTypeId);

        // direction 1 moves between items (a negative distance goes forward, otherwise back),
        // direction 0 drags the level picker, and direction 2 asks for an automatic jump. Setting
        // the level view tag to 1 cancels any pending overall reveal.
        gradeTouchControlView.setGestureChangeListener(new GestureRelativeLayout.GestureChangeListener() {
            @Override
            public void gesture(int direction, float distance) {
                if (isJumpNext) { //不能点击事件了

                } else {
                    if (isGradeScore) {
                        if (direction == 1) {
                            if (distance < 0) {

                                // The next item is marked selected before scrolling so that its
                                // highlight shows during the smooth move. The bound check stops at
                                // the last slot.
                                if (gradeItemPosition + 1 < gradeActualCount) {
                                    gradeLevelView.setTag(1);
                                    gradeItems.get(gradeItemPosition + 1).setSelected(true);
                                    gradeContentRlv.getAdapter().notifyDataSetChanged();
                                    mPresenter.smoothMoveToPosition(gradeContentRlv, gradeItemPosition + 1);
                                }
                            } else {
                                if ((gradeItemPosition - 1) >= 0) {
                                    gradeLevelView.setTag(1);
                                    mPresenter.smoothMoveToPosition(gradeContentRlv, gradeItemPosition - 1);
                                }
                            }
                        } else if (direction == 0) {
                            if (gradeLevelCardView.getVisibility() == View.VISIBLE) {
                                gradeLevelView.setTag(1);
                                gradeLevelView.setCurrentDy(distance, true);
                            }
                        } else if (direction == 2) {
                            autoJumpNext();
                        }
                    }
                }


            }
        });

        // The presenter supplies the level descriptions that the picker shows.
        gradeLevelView.setLevelList(true, mPresenter.loadLevelDepict());
        gradeLevelView.setLevelListener(new LevelView.LevelListener() {
            @Override
            public void selected(int position, float dy, int level, String levelName) {
                // Only real items take a level result; the overall slot is left out. For example,
                // with 6 slots only positions 0–4 (≤ 6 − 2) are written.
                if (gradeItemPosition <= gradeActualCount - 2) {
                    //打分
                    if (gradeItems != null) {
                        // Stores the level index, its name, its score value and the drag offset.
                        // The offset lets onSnap put the picker back exactly where it was left.
                        gradeItems.get(gradeItemPosition).setGrade(position);
                        gradeItems.get(gradeItemPosition).setScoreGrade(levelName);
                        gradeItems.get(gradeItemPosition).setScore(level);
                        gradeItems.get(gradeItemPosition).setGradeViewDy(dy);
                        // Marks the item as graded, which is what getJumpNextPosition and the
                        // presenter's finish check look at, and removes its highlight.
                        gradeItems.get(gradeItemPosition).setAction(true);
                        gradeItems.get(gradeItemPosition).setSelected(false);
                        gradeContentRlv.getAdapter().notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void selectedColor(LevelDepictColor colors) {

            }

            @Override
            public void touchUp() {
                // Lifting the finger after a level choice starts the search for the next ungraded
                // item.
                autoJumpNext();
            }
        });
    }

    private String compressPhoto(String substring) {
        // Compresses a photo into the app's external "photo" directory under the same file name,
        // with the rotation read from the original. It returns the target path right away; the
        // callback then sets the activity's file field to whatever path the compressor reports.
        File file = new File(substring);
        String name = file.getName();
        File photoFileDir = getExternalFilesDir("photo");
        photoFileDir.mkdirs();
        File compressedFile = new File(photoFileDir, name);

        int degree = ImageUtil.readRotateDegree(file);
        ImageUtil.compressImageFile(file, compressedFile, degree, new WorkSubmitActivity.resultFile() {
            @Override
            public void onResult(String file) {
                CorrectingMvpActivity.this.file = new File(file);
            }
        });
        return compressedFile.getAbsolutePath();
    }

    /**
     * Finds where to move next. It searches real items to the right of the current one, then to
     * the left, then falls back to the overall slot if its score is still -1, and returns -1 when
     * nothing is left. For example, with 5 slots at position 1 and actions [T,T,F,T], it returns
     * 2. It also returns -1 whenever the current position is already the last slot.
     */
    private int getJumpNextPosition() {
        int jumpNext = -1;
        if (gradeItemPosition + 1 < gradeActualCount) {
            //查找右边未选择的项
            for (int i = gradeItemPosition + 1; i < gradeActualCount - 1; i++) {
                if (!gradeItems.get(i).isAction()) {
                    jumpNext = i;
                    break;
                }
            }

            //查找左边
            if (jumpNext == -1) {
                for (int i = gradeItemPosition - 1; i >= 0; i--) {
                    if (!gradeItems.get(i).isAction()) {
                        jumpNext = i;
                        break;
                    }
                }
            }

            if (jumpNext == -1 && gradeItems.get(gradeActualCount - 1).getScore() == -1) {
                jumpNext = gradeActualCount - 1;
            }
            return jumpNext;
        } else {
            return jumpNext;
        }
    }

    /**
     * When nothing is left to grade, it sets the level tag to -1 and, 800ms later, shows the
     * overall score only if no gesture or snap has reset the tag. Otherwise it sets isJumpNext,
     * which blocks gestures until the delayed move runs.
     */
    private void autoJumpNext() {
        if (gradeItemPosition + 1 < gradeActualCount) {
            int jumpNext = getJumpNextPosition();
            if (jumpNext == -1) {
                gradeLevelView.setTag(-1);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ((int) gradeLevelView.getTag() == -1) {
                            //总评分
                            gradeLevelCardView.setVisibility(View.INVISIBLE);
                            gradeOverallView.setVisibility(View.VISIBLE);
                        }
                    }
                }, 800);

                isJumpNext = false;
            } else {
                isJumpNext = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isJumpNext) {
                            // The target is worked out again after the delay, because grading may
                            // have changed in the meantime. If the user has scrolled, the snap has
                            // already cleared isJumpNext and this block does nothing.
                            int jumpNext = getJumpNextPosition();
                            if (jumpNext != -1) {
                                gradeItems.get(jumpNext).setSelected(true);
                                gradeContentRlv.getAdapter().notifyDataSetChanged();
                                mPresenter.smoothMoveToPosition(gradeContentRlv, jumpNext);
                            } else {
                                isJumpNext = false;
                            }
                        }
                    }
                }, 800);
            }
        }
    }

    //总评
    private void setMainAudio(final Pointcmt object) {
        menuOverallRecordButton.setVisibility(View.VISIBLE);
        menuOverallRecordButton.setBackgroundResource(R.drawable.record_default_icon);
        menuOverallResetView.setVisibility(View.VISIBLE);
        menuOverallListeningView.setVisibility(View.VISIBLE);
        menuOverallControlView.setVisibility(View.GONE);
        menuOverallPlayView.setVisibility(View.GONE);
        menuOverallRecordStatusTv.setVisibility(View.VISIBLE);
        menuOverallRecordStatusTv.setText("继续录音");
        menuOverallStopView.setVisibility(View.GONE);
        menuCorrectAudioLeftAnim.setVisibility(View.GONE);
        menuCorrectAudioRightAnim.setVisibility(View.GONE);

        menuOverallListeningView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int recordState = menuOverallRecordButton.getRecordState();
                // State 1 is an active recording, and playback is refused during it.
                if (recordState == 1) {
                    LToast.showToast("正在录音中");
                } else {
                    if (isListeningTest) {
                        stopListeningTest();
                        menuCorrectRecordListeningImage.setImageResource(R.drawable.shiting);
                        menuOverallRecordButton.recoverRecodeTime();

                    } else {
                        menuOverallRecordButton.listeningTestCountDown(true);
                        isListeningTest = true;
                        menuCorrectRecordListeningImage.setImageResource(R.drawable.iv_record_listening_over);
                        menuCorrectAudioLeftAnim.setVisibility(View.VISIBLE);
                        menuCorrectAudioRightAnim.setVisibility(View.VISIBLE);
                        mPresenter.startMainVoice(CorrectingMvpActivity.this, object);
                    }
                }
            }
        });

        // A recording that has reached the 120 maximum cannot be continued, so the button is
        // disabled and its prompt hidden.
        if (object.data.duration.equals("120")) {
            menuOverallRecordButton.setClickable(false);
            menuOverallRecordButton.setBackgroundResource(R.drawable.record_disable_icon);
            menuOverallRecordStatusTv.setVisibility(View.GONE);
        }

        // An overall comment counts as content only from 40 upward; for example, a duration of
        // "35" leaves the section unfinished. Integer.valueOf throws if duration is not numeric.
        if (Integer.valueOf(object.data.duration) >= 40) {
            isSubmitOverall = true;
        } else {
            isSubmitOverall = false;
        }
    }

    /**
     * Counts only part comments by skipping entries flagged as the overall audio. recordPart uses
     * this count to cap the tags at 3.
     */
    private int checkTagCount() {
        int taglayoutCount = audioStatus.audios.size();
        int tagCount = 0;
        for (int i = 0; i < taglayoutCount; i++) {
            if (!audioStatus.audios.get(i).data.isManAudio) {
                tagCount++;
            }
        }
        return tagCount;
    }

    private void radioGroupListener() {
        // Each tab first refreshes every finish marker from the flags, then hides the marker of
        // the tab being entered and shows that tab's panel. All tabs except the part tab pause the
        // shared player, and all tabs except the overall tab stop the overall review.
        menuRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.correct_radio_part:
                        checkMenuBottomFinish();
                        finishPartView.setVisibility(View.INVISIBLE);
                        menuCheckedPart();
                        stopListeningTest();
                        break;
                    case R.id.correct_radio_draw:
                        checkMenuBottomFinish();
                        finishDrawView.setVisibility(View.INVISIBLE);
                        menuCheckedDraw();
                        stopListeningTest();
                        stopAudioListening();
                        break;
                    case R.id.correct_radio_lesson:
                        checkMenuBottomFinish();
                        finishLessonView.setVisibility(View.INVISIBLE);
                        menuCheckedLesson();
                        stopListeningTest();
                        stopAudioListening();
                        break;
                    case R.id.correct_radio_grade:
                        checkMenuBottomFinish();
                        finishGradeView.setVisibility(View.INVISIBLE);
                        menuCheckedGrade();
                        stopListeningTest();
                        stopAudioListening();
                        break;
                    case R.id.correct_radio_example:
                        checkMenuBottomFinish();
                        finishExampleView.setVisibility(View.INVISIBLE);
                        menuCheckedExample();
                        stopListeningTest();
                        stopAudioListening();
                        break;
                    case R.id.correct_radio_overall:
                        checkMenuBottomFinish();
                        finishOverallView.setVisibility(View.INVISIBLE);
                        menuCheckedOverall();
                        stopAudioListening();
                        break;
                }
            }
        });
    }

    private void stopAudioListening() {
        // Pauses the shared media player and stops the tag playback animation without resetting
        // any controls.
        AudioPlayer.getMedia().pause();
        AudioAnimationConfig.getinstance().stopAudioAnim();
    }

    /**
     * Does nothing unless a review is playing. Otherwise it stops the playback and its countdown
     * and returns the overall controls to the "continue recording" layout.
     */
    private void stopListeningTest() {
        if (isListeningTest) {
            menuOverallRecordButton.listeningTestCountDown(false);
            menuOverallRecordButton.setBackgroundResource(R.drawable.record_default_icon);
            isListeningTest = false;
            menuCorrectAudioLeftAnim.setVisibility(View.GONE);
            menuCorrectAudioRightAnim.setVisibility(View.GONE);
            AudioPlayer.mediaOnstop();

            menuOverallRecordButton.setVisibility(View.VISIBLE);
            menuOverallControlView.setVisibility(View.GONE);
            menuOverallPlayView.setVisibility(View.GONE);
            menuOverallStopView.setVisibility(View.GONE);
            menuOverallResetView.setVisibility(View.VISIBLE);
            menuCorrectRecordListeningImage.setImageResource(R.drawable.shiting);
            menuOverallRecordStatusTv.setText("继续录音");
        }
    }

    @OnClick({R.id.correct_record_reset_overall, R.id.correct_record_listening, R.id.correct_record_play_overall, R.id.correct_record_stop_overall})
    public void onVoiceClicks(View v) {
        switch (v.getId()) {
            // Reset is refused while recording. After confirmation it clears the recorded time and
            // audio, restores the "tap to record" layout, re-enables the button and marks the
            // overall section as empty.
            case R.id.correct_record_reset_overall:
                int recordState = menuOverallRecordButton.getRecordState();
                if (recordState == 1) {
                    LToast.showToast("正在录音中");
                } else {
                    new AlertDialog(this).builder().setMsg("确定重录总评？").setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            stopListeningTest();
                            AudioPlayer.mediaOnstop();
                            menuOverallListeningView.setVisibility(View.INVISIBLE);
                            menuCorrectRecordListeningImage.setImageResource(R.drawable.shiting);
                            menuOverallRecordButton.resetRecodeTime();
                            menuOverallRecordButton.resetRecodeAudio();
                            menuOverallRecordButton.setVisibility(View.VISIBLE);
                            menuOverallRecordButton.setBackgroundResource(R.drawable.record_default_icon);
                            menuOverallRecordTime.setVisibility(View.GONE);
                            menuOverallRecordTime.setText("00:00");
                            menuOverallRecordStatusTv.setText("点击录音");
                            menuOverallRecordStatusTv.setVisibility(View.VISIBLE);
                            menuOverallControlView.setVisibility(View.GONE);
                            menuOverallPlayView.setVisibility(View.GONE);
                            menuOverallStopView.setVisibility(View.GONE);
                            menuOverallResetView.setVisibility(View.INVISIBLE);
                            menuOverallRecordButton.setClickable(true);
                            isSubmitOverall = false;
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                }
                break;
            case R.id.correct_record_stop_overall:
                // Stop ends the review playback and its countdown, then shows the play control in
                // place of the record button.
                menuOverallRecordButton.listeningTestCountDown(false);
                isListeningTest = false;
                menuCorrectAudioLeftAnim.setVisibility(View.GONE);
                menuCorrectAudioRightAnim.setVisibility(View.GONE);
                AudioPlayer.mediaOnstop();

                menuOverallRecordButton.setVisibility(View.GONE);
                menuOverallControlView.setVisibility(View.VISIBLE);
                menuOverallPlayView.setVisibility(View.VISIBLE);
                menuOverallStopView.setVisibility(View.GONE);
                menuOverallResetView.setVisibility(View.VISIBLE);
                menuOverallRecordStatusTv.setText("点击试听");
                break;
        }
    }

    @OnClick({R.id.correct_close_page_imv, R.id.correct_continue_grade_tv, R.id.correct_submit_imv, R.id.correct_not_grade_tv, R.id.correct_course_select_button, R.id.correct_course_left_rlt, R.id.correct_history_tv})
    public void onButtonClicks(View v) {
        switch (v.getId()) {
            case R.id.correct_close_page_imv:
                closePage();
                break;
            case R.id.correct_continue_grade_tv:
                // Continuing is possible only after the grade items have loaded. On a real item
                // the level card comes back and the overall score stays hidden; on the overall
                // slot the score view is shown only if a score exists.
                if (isGetGradeItem) {
                    isGradeScore = true;
                    notGradeView.setVisibility(View.VISIBLE);
                    gradeContinueView.setVisibility(View.GONE);
                    if (gradeItemPosition < gradeActualCount - 1) {
                        gradeLevelCardView.setVisibility(View.VISIBLE);
                        if (gradeItems.get(gradeActualCount - 1).getScore() != -1) {
                            gradeOverallView.setVisibility(View.VISIBLE);
                            gradeOverallView.setVisibility(View.GONE);
                        } else {
                            gradeOverallView.setVisibility(View.GONE);
                        }
                    } else {
                        if (gradeItems.get(gradeActualCount - 1).getScore() != -1) {
                            gradeOverallView.setVisibility(View.VISIBLE);
                            gradeOverallView.setVisibility(View.VISIBLE);
                        } else {
                            gradeOverallView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    showHintToast("打分项获取失败,无法继续打分");
                }
                break;
            case R.id.correct_submit_imv:

                // These are the minimum counts: 2 example photos, 2 lessons and at least 1 tag
                // view. When grading is switched off, the grade section is passed as done so it
                // cannot block submitting.
                isSubmitExampleSum = resultsPhoto.size() >= 2;
                isSubmitLessonSum = resultsLesson.size() >= 2;
                isSubmitPartSum = audioTagLayout.getChildCount() >= 1 ? true : false;
                if (isGradeScore) {
                    mPresenter.judgeSubmit(isSubmitPart, isSubmitDraw, isSubmitGrade, isSubmitExample, isSubmitLesson, isSubmitOverall, isSubmitPartSum, isSubmitExampleSum, isSubmitLessonSum);
                } else {
                    mPresenter.judgeSubmit(isSubmitPart, isSubmitDraw, true, isSubmitExample, isSubmitLesson, isSubmitOverall, isSubmitPartSum, isSubmitExampleSum, isSubmitLessonSum);
                }
                break;
            case R.id.correct_not_grade_tv:
                gradeNotAction();
                break;
            //课程推荐选择课程
            case R.id.correct_course_select_button:
                // Opens the course chooser with the lessons already picked, a required count of 2,
                // the category ids and names, and the correction summary text. The result comes
                // back in onActivityResult under REQUEST_COURSE.
                Intent intent = new Intent();
                intent.setClass(CorrectingMvpActivity.this, ChooseCourseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ex_courses", resultsLesson);
                bundle.putInt("should_choose_num", 2);
                bundle.putString("f_catalog_id", mainTypeId);
                bundle.putString("s_catalog_id", subTypeId);
                bundle.putString("mlevelname", mainTypeName);
                bundle.putString("slevelname", subTypeName);
                bundle.putString("correct_info", correctInfo);
                intent.putExtras(bundle);
                startActivityForResult(intent, ChooseCourseActivity.REQUEST_COURSE);
                break;
            case R.id.correct_history_tv:
                // 批改历史记录
                if (!TextUtils.isEmpty(studentId)) {
                    Intent intentcor = new Intent(CorrectingMvpActivity.this, CorrectHistoryActivity2.class);
                    intentcor.putExtra("uid", studentId);
                    startActivity(intentcor);
                }
                break;
            default:
                break;
        }
    }

    //不打分
    private void gradeNotAction() {
        // Switches grading off. It hides the level card and the overall score and swaps the "don't
        // grade" button for "continue grading"; the grade data already entered is kept.
        gradeOverallView.setVisibility(View.GONE);
        isGradeScore = false;
        gradeLevelCardView.setVisibility(View.INVISIBLE);
        gradeContinueView.setVisibility(View.VISIBLE);
        notGradeView.setVisibility(View.GONE);
    }

    //画笔工具
    @OnClick({R.id.correct_menu_draw_pen_imb, R.id.correct_menu_draw_arrow_imb, R.id.correct_menu_draw_circle_imb, R.id.correct_menu_draw_undo_imb, R.id.correct_menu_draw_forward_imb})
    public void onDrawMenuClick(View view) {
        // Any draw-menu tap, undo and forward included, switches canvas touch on.
        canvasDrawView.closeTouch(false);
        switch (view.getId()) {
            case R.id.correct_menu_draw_pen_imb:
                canvasDrawView.setShape(SuperDrawView.Shape.HAND_WRITE);
                // controlDrawView returns the tool's earlier selected state, and that value
                // becomes the moving flag. Tapping an unselected pen selects it and turns moving
                // off (draw); tapping it again deselects it and turns moving back on.
                boolean selectedPen = controlDrawView(view);
                canvasDrawView.setIsMovingPic(selectedPen);
                break;
            case R.id.correct_menu_draw_arrow_imb:
                canvasDrawView.setShape(SuperDrawView.Shape.ARROW);
                boolean selectedArrow = controlDrawView(view);
                canvasDrawView.setIsMovingPic(selectedArrow);
                break;
            case R.id.correct_menu_draw_circle_imb:
                canvasDrawView.setShape(SuperDrawView.Shape.HOLLOW_CIRCLE);
                boolean selectedCircle = controlDrawView(view);
                canvasDrawView.setIsMovingPic(selectedCircle);
                break;
            case R.id.correct_menu_draw_undo_imb:
                //撤销
                canvasDrawView.undo();
                break;
            case R.id.correct_menu_draw_forward_imb:
                //还原
                canvasDrawView.forward();
                break;
        }
    }

    private boolean controlDrawView(View view) {

        boolean cancelIsMovePic = view.isSelected();

        menuDrawPen.setSelected(false);
        menuDrawArrow.setSelected(false);
        menuDrawCircle.setSelected(false);
        view.setSelected(!cancelIsMovePic);
        return cancelIsMovePic;
    }

    private void clearControlDrawView() {
        menuDrawPen.setSelected(false);
        menuDrawArrow.setSelected(false);
        menuDrawCircle.setSelected(false);
    }

    private void addExampleControlView() {
        // Adds two picker tiles to the example panel. "相册" asks for storage, phone-state and
        // camera permissions and then opens the multi-image selector; "素材库" opens the material
        // chooser. Both pass the current selection so the pickers start from it.
        View view = inflater.inflate(R.layout.item_example_photo_layout, null);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.leftMargin = getResources().getDimensionPixelSize(R.dimen.correction_pic_img_margin);
        view.setLayoutParams(param);
        ((TextView) view.findViewById(R.id.item_select_tv)).setText("相册");
        view.findViewById(R.id.item_select_view).setVisibility(View.VISIBLE);

        view.findViewById(R.id.item_select_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Acp.getInstance(CorrectingMvpActivity.this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA).setDeniedMessage("访问相册需要读取手机存储权限和拍照权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权").build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                // 进入相册
                                int max = 3;
                                MultiImageSelector selector = MultiImageSelector.create(CorrectingMvpActivity.this);
                                selector.showCamera(false);
                                selector.count(max);
                                selector.multi();
                                selector.modeObject();
                                selector.originEx(resultsPhoto);
                                selector.startEx(CorrectingMvpActivity.this, MultiImageSelector.REQUEST_IMAGE);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                showHintToast("权限被拒绝");
                            }
                        });

            }
        });
        exampleView.addView(view);

        view = inflater.inflate(R.layout.item_example_photo_layout, null);
        ((TextView) view.findViewById(R.id.item_select_tv)).setText("素材库");
        view.findViewById(R.id.item_select_view).setVisibility(View.VISIBLE);
        view.findViewById(R.id.item_select_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CorrectingMvpActivity.this, ChoosePicActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ex_pics", resultsPhoto);
                bundle.putString("f_catalog_id", mainTypeId);
                bundle.putString("s_catalog_id", subTypeId);
                bundle.putString("mlevelname", mainTypeName);
                bundle.putString("slevelname", subTypeName);
                intent.putExtras(bundle);
                startActivityForResult(intent, ChoosePicActivity.REQUEST_IMAGE);
            }
        });
        exampleView.addView(view);
    }

    @Deprecated
    private void gotoPreview(ImageView src) {
        Bundle data = new Bundle();
        BitmapPersistence.getInstance().mDrawable.clear();
        BitmapPersistence.getInstance().mDrawableUrl.clear();

        BitmapPersistence.getInstance().mDrawable.add(src.getDrawable());
        Intent intent = new Intent(this, WorkPreviewActivity.class);
        intent.putExtras(data);
        startActivity(intent);
    }


    /**
     * Rebuilds the example panel from resultsPhoto. It marks the section as content when at least
     * one photo exists, and adds a delete button to each tile.
     */
    private void setExampleViews() {

        exampleView.removeAllViews();
        if (resultsPhoto.size() == 0) {
            isSubmitExample = false;
        } else {
            isSubmitExample = true;
        }
        for (int i = 0; i < resultsPhoto.size(); i++) {
            final int finalPosition = i;
            View view = inflater.inflate(R.layout.item_example_photo_layout, null);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.leftMargin = getResources().getDimensionPixelSize(R.dimen.correction_pic_img_margin);
            view.setLayoutParams(param);
            view.findViewById(R.id.item_content_view).setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_content_imv);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoPreview((ImageView) v);
                }
            });
            view.findViewById(R.id.btn_delete_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete handler removes by the index captured when the tile was built.
                    // Every rebuild recreates the tiles and their indexes, so later deletes stay
                    // in line with the list.
                    resultsPhoto.remove(finalPosition);
                    setExampleViews();
                }
            });
            // Photos with and without an rid load from different image entries; the same rid test
            // decides in saveAll whether a photo is uploaded.
            if (TextUtils.isEmpty(resultsPhoto.get(i).rid)) {
                Glide.with(getApplicationContext()).load(resultsPhoto.get(i).img.t.url).into(imageView);
            } else {
                Glide.with(getApplicationContext()).load(resultsPhoto.get(i).img.l.url).into(imageView);
            }
            exampleView.addView(view);
        }
        // Below 3 photos, the picker tiles go after the thumbnails so the teacher can add more.
        if (resultsPhoto.size() < 3) {
            addExampleControlView();
        }
    }


    private void setLessonView() {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(commonWidth, (int) (0.56 * commonWidth));
        if (resultsLesson.size() <= 0) {
            isSubmitLesson = false;
            lessonLeftView.setVisibility(View.GONE);
            lessonRightView.setVisibility(View.GONE);
            lessonSelectView.setVisibility(View.VISIBLE);
        } else if (resultsLesson.size() <= 2) {
            isSubmitLesson = true;
            lessonLeftView.setVisibility(View.VISIBLE);
            lessonRightView.setVisibility(View.GONE);
            lessonSelectView.setVisibility(View.VISIBLE);
            lessonLeftVideoRlt.setLayoutParams(params);
            lessonLeftClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultsLesson.remove(0);
                    setLessonView();
                }
            });
            Glide.with(BaseApplication.getInstance().getApplicationContext()).load(resultsLesson.get(0).getThumb_url())
                    .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                    .skipMemoryCache(true)
                    .into(lessonLeftVideoImg);
            lessonLeftTitle.setText(resultsLesson.get(0).getTitle());
            lessonLeftLook.setText(resultsLesson.get(0).getHits());

            if (resultsLesson.get(0).getVideo_legth() != null && !TextUtils.isEmpty(resultsLesson.get(0).getVideo_legth())) {
                // Length is in seconds split into minutes and seconds; for example, "135" shows
                // 2分15秒. Long.valueOf throws on a non-numeric length.
                int minute = (int) (Long.valueOf(resultsLesson.get(0).getVideo_legth()) / 60);
                int second = (int) (Long.valueOf(resultsLesson.get(0).getVideo_legth()) % 60);
                lessonLeftTime.setText(minute + "分" + second + "秒");
            }
            //是否免费
            int isType;
            // The price row is shown only when is_free equals "1". Buy type "1" then shows the
            // video price and "2" the course sale price.
            if (TextUtils.equals("1", resultsLesson.get(0).getIs_free())) {
                isType = 1;//免费
            } else {
                isType = 2;//收费
            }

            if (isType == 1) {
                if ("1".equals(resultsLesson.get(0).getBuy_type())) {
                    lessonLeftPrice.setText("￥" + resultsLesson.get(0).getVideo_price());
                    if (!TextUtils.isEmpty(resultsLesson.get(0).getTotal_bounty_fee()) && !TextUtils.isEmpty(resultsLesson.get(0).getTotal_bounty_fee_ios())) {
                        BigDecimal decimalFee = new BigDecimal(resultsLesson.get(0).getTotal_bounty_fee());
                        BigDecimal decimalFeeIos = new BigDecimal(resultsLesson.get(0).getTotal_bounty_fee_ios());
                        // Shows the strictly larger of the two fees; on a tie, as with "3.50" and
                        // "3.5", compareTo gives 0 and the iOS value is shown. An empty fee leaves
                        // the label blank, and new BigDecimal throws on a non-numeric string.
                        if (decimalFee.compareTo(decimalFeeIos) == 1) {
                            lessonLeftFee.setText("提成￥" + resultsLesson.get(0).getTotal_bounty_fee());
                        } else {
                            lessonLeftFee.setText("提成￥" + resultsLesson.get(0).getTotal_bounty_fee_ios());
                        }
                    } else {
                        lessonLeftFee.setText("");
                    }
                } else if ("2".equals(resultsLesson.get(0).getBuy_type())) {
                    lessonLeftPrice.setText("￥" + resultsLesson.get(0).getCourse_sale_price());
                    if (!TextUtils.isEmpty(resultsLesson.get(0).getCourse_bounty_fee()) && !TextUtils.isEmpty(resultsLesson.get(0).getCourse_bounty_fee_ios())) {
                        BigDecimal decimalFee = new BigDecimal(resultsLesson.get(0).getCourse_bounty_fee());
                        BigDecimal decimalFeeIos = new BigDecimal(resultsLesson.get(0).getCourse_bounty_fee_ios());
                        if (decimalFee.compareTo(decimalFeeIos) == 1) {
                            lessonLeftFee.setText("提成￥" + resultsLesson.get(0).getCourse_bounty_fee());
                        } else {
                            lessonLeftFee.setText("提成￥" + resultsLesson.get(0).getCourse_bounty_fee_ios());
                        }
                    } else {
                        lessonLeftFee.setText("");
                    }
                }
                lessonLeftPriceLayout.setVisibility(View.VISIBLE);
            } else {
                lessonLeftPriceLayout.setVisibility(View.GONE);
            }

            // Any count other than "0" is shown as how many times this course has been recommended
            // to the student.
            if (!"0".equals(resultsLesson.get(0).getCourse_recommend_num())) {
                lessonLeftNum.setVisibility(View.VISIBLE);
                lessonLeftNum.setText("已推荐给该学生" + resultsLesson.get(0).getCourse_recommend_num() + "次");
            } else {
                lessonLeftNum.setVisibility(View.GONE);
            }

            // The second card fills in only when exactly two lessons are chosen, and it uses the
            // same rules as the left card.
            if (resultsLesson.size() == 2) {
                lessonLeftView.setVisibility(View.VISIBLE);
                lessonRightView.setVisibility(View.VISIBLE);
                lessonSelectView.setVisibility(View.GONE);
                lessonRightVideoRlt.setLayoutParams(params);
                lessonRightClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resultsLesson.remove(1);
                        setLessonView();
                    }
                });
                Glide.with(BaseApplication.getInstance().getApplicationContext()).load(resultsLesson.get(1).getThumb_url())
                        .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                        .skipMemoryCache(true)
                        .into(lessonRightVideoImg);
                lessonRightTitle.setText(resultsLesson.get(1).getTitle());
                lessonRightLook.setText(resultsLesson.get(1).getHits());

                if (resultsLesson.get(1).getVideo_legth() != null && !TextUtils.isEmpty(resultsLesson.get(1).getVideo_legth())) {
                    int minute = (int) (Long.valueOf(resultsLesson.get(1).getVideo_legth()) / 60);
                    int second = (int) (Long.valueOf(resultsLesson.get(1).getVideo_legth()) % 60);
                    lessonRightTime.setText(minute + "分" + second + "秒");
                }

                if (TextUtils.equals("1", resultsLesson.get(1).getIs_free())) {
                    isType = 1;//免费
                } else {
                    isType = 2;//收费
                }

                if (isType == 1) {
                    if ("1".equals(resultsLesson.get(1).getBuy_type())) {
                        lessonRightPrice.setText("￥" + resultsLesson.get(1).getVideo_price());
                        if (!TextUtils.isEmpty(resultsLesson.get(1).getTotal_bounty_fee()) && !TextUtils.isEmpty(resultsLesson.get(1).getTotal_bounty_fee_ios())) {
                            BigDecimal decimalFee = new BigDecimal(resultsLesson.get(1).getTotal_bounty_fee());
                            BigDecimal decimalFeeIos = new BigDecimal(resultsLesson.get(1).getTotal_bounty_fee_ios());
                            if (decimalFee.compareTo(decimalFeeIos) == 1) {
                                lessonRightFee.setText("提成￥" + resultsLesson.get(1).getTotal_bounty_fee());
                            } else {
                                lessonRightFee.setText("提成￥" + resultsLesson.get(1).getTotal_bounty_fee_ios());
                            }
                        } else {
                            lessonRightFee.setText("");
                        }
                    } else if ("2".equals(resultsLesson.get(1).getBuy_type())) {
                        lessonRightPrice.setText("￥" + resultsLesson.get(1).getCourse_sale_price());
                        if (!TextUtils.isEmpty(resultsLesson.get(1).getCourse_bounty_fee()) && !TextUtils.isEmpty(resultsLesson.get(1).getCourse_bounty_fee_ios())) {
                            BigDecimal decimalFee = new BigDecimal(resultsLesson.get(1).getCourse_bounty_fee());
                            BigDecimal decimalFeeIos = new BigDecimal(resultsLesson.get(1).getCourse_bounty_fee_ios());
                            if (decimalFee.compareTo(decimalFeeIos) == 1) {
                                lessonRightFee.setText("提成￥" + resultsLesson.get(1).getCourse_bounty_fee());
                            } else {
                                lessonRightFee.setText("提成￥" + resultsLesson.get(1).getCourse_bounty_fee_ios());
                            }
                        } else {
                            lessonRightFee.setText("");
                        }
                    }
                    lessonRightPriceLayout.setVisibility(View.VISIBLE);
                } else {
                    lessonRightPriceLayout.setVisibility(View.GONE);
                }

                if (!"0".equals(resultsLesson.get(1).getCourse_recommend_num())) {
                    lessonRightNum.setVisibility(View.VISIBLE);
                    lessonRightNum.setText("已推荐给该学生" + resultsLesson.get(1).getCourse_recommend_num() + "次");
                } else {
                    lessonRightNum.setVisibility(View.GONE);
                }
            }
        }
    }


    private void saveAll() {
        // Builds the upload list from scratch. Calling canvas save makes onSaved add the drawing;
        // example photos without an rid are added as files from their stored url; every recorded
        // audio is added as a voice file.
        uploadFiles = new ArrayList<>();
        canvasDrawView.save();

        // 例图
        for (int i = 0; i < resultsPhoto.size(); i++) {
            // 没有RID的范例图需要上传
            if (TextUtils.isEmpty(resultsPhoto.get(i).rid)) {
                PictureObj object = new PictureObj();
                object.setFilePath(resultsPhoto.get(i).img.t.url);
                object.setPictureType("example_pics");
                uploadFiles.add(object);
            }
        }

        // 语音
        for (int i = 0; i < audioStatus.audios.size(); i++) {
            VoiceObj object = new VoiceObj();
            object.setFilePath(audioStatus.audios.get(i).data.audioFile.getAbsolutePath());
            object.setUploadType(1);
            object.setDuration(audioStatus.audios.get(i).data.duration);
            // The overall voice needs no position. Part voices carry the tag position and the
            // total width and height so the position can be scaled later.
            if (audioStatus.audios.get(i).data.isManAudio) { //总评
                object.setVoiceType("main_voice");
            } else { //分评语音
                object.setVoiceType("part_voice");
                object.setTagX(audioStatus.audios.get(i).data.location.tagx);
                object.setTagY(audioStatus.audios.get(i).data.location.tagy);
                object.setTotalH(audioStatus.audios.get(i).data.location.totalh);
                object.setTotalW(audioStatus.audios.get(i).data.location.totalw);
            }
            uploadFiles.add(object);
        }
    }

    private void submitAll() {
        // When grading, the overall score view's text is parsed into the last slot right before
        // submitting; Integer.parseInt throws if that text is not a whole number.
        if (isGradeScore) {//打分
            gradeItems.get(gradeActualCount - 1).setScore(Integer.parseInt(gradeOverallView.getText().trim()));
        }
        mPresenter.submit(isGradeScore, correctId, resultsPhoto, gradeItems, uploadFiles, resultsLesson);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ChoosePicActivity.REQUEST_IMAGE && resultCode == RESULT_OK) {
            //我的素材库
            if (data != null && data.getExtras() != null) {
                ArrayList<CommenUsePhotoObject.Content> results = (ArrayList<CommenUsePhotoObject.Content>) data.getExtras().getSerializable("ex_pic");
                if (results != null) {
                    resultsPhoto.clear();
                    resultsPhoto.addAll(results);
                    setExampleViews();
                }
            }
        } else if (requestCode == MultiImageSelector.REQUEST_IMAGE && resultCode == RESULT_OK) {

            // Unlike the other two branches, this one reads the intent without checking data for
            // null first.
            List<CommenUsePhotoObject.Content> results = (List<CommenUsePhotoObject.Content>) data.getSerializableExtra("select_result");
            if (results != null) {
                resultsPhoto.clear();
                resultsPhoto.addAll(results);
                setExampleViews();
            }
        } else if (requestCode == ChooseCourseActivity.REQUEST_COURSE && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                ArrayList<PublicLessonListObject.DataBean> results = (ArrayList<PublicLessonListObject.DataBean>) data.getExtras().getSerializable("ex_course");
                if (results != null) {
                    resultsLesson.clear();
                    resultsLesson.addAll(results);
                    setExampleViews();
                }
            }
            setLessonView();
        }
    }

    /**
     * return 0 所有已上传完成
     * return 1 有上传失败的文件，需要重新上传
     * return 2 未全部上传完成
     * return 3 上传失败次数过多
     */
    private int  isUploadFiles() {
        // Scans the upload list in order and returns at the first failed file (state 3). That file
        // is retried while its attempt count is at most 3; beyond that a hint is shown and 3 is
        // returned. Files in state 0 or 1 count as pending; for example, one file in state 1 and
        // none failed gives 2. Any other state counts as finished.
        int result = 0;
        for (int i = 0; i < uploadFiles.size(); i++) {
            if (uploadFiles.get(i).getState() == 3) {
                if (uploadFiles.get(i).getUploadTimes() <= 3) {
                    return 1;
                } else {
                    String hint = "";
                    if (uploadFiles.get(i) instanceof PictureObj) {
                        PictureObj object = (PictureObj) uploadFiles.get(i);
                        if (object.getPictureType() == "main_pics") {
                            hint = "批改图片上传失败";
                        } else if (object.getPictureType() == "example_pics") {
                            hint = "相册范例图上传失败";
                        }
                    } else if (uploadFiles.get(i) instanceof VoiceObj) {
                        VoiceObj object = (VoiceObj) uploadFiles.get(i);
                        if (object.getVoiceType() == "main_voice") {
                            hint = "总评语音上传失败";
                        } else if (object.getVoiceType() == "part_voice") {
                            hint = "分评语音上传失败";
                        }
                    }
                    showHintToast(hint);
                    return 3;
                }
            } else if (uploadFiles.get(i).getState() == 1 || uploadFiles.get(i).getState() == 0) {
                result += 1;
            }
        }
        if (result == 0) {
            return 0;
        }else
            return 2;
    }

    @Override
    public void showDialog() {
        // The progress dialog opens with false passed to it; hideDialog closes it.
        showProgressDialog(false);
    }

    @Override
    public void hideDialog() {
        dismissProgressDialog();
    }

    @Override
    public void showHintToast(String msg) {
        // Every hint also posts a sticky RefreshHomeEvent before showing the toast.
        EventBus.getDefault().postSticky(new RefreshHomeEvent(true));
        AppUtils.ToastUtil.showToast(this, msg);
    }

    @Override
    public void loadCorrectNumInfo(CorrectNumInfoEntity correctNumInfoEntity) {
        StringBuilder sb = new StringBuilder();
        sb.append("共消费");
        sb.append(correctNumInfoEntity.getData().getContent().getSpend_num());
        sb.append("次");
        sb.append(" (共￥");
        sb.append(correctNumInfoEntity.getData().getContent().getSpend_money());
        sb.append("元");
        sb.append(") , ");
        sb.append("你为他改画");
        sb.append(correctNumInfoEntity.getData().getContent().getCorrect_num());
        sb.append("次");

        String showText = sb.toString();
        correctInfo = showText;

        menuLessonCorrectInfo.setText(showText);
        mCorrectHistory.setVisibility(View.VISIBLE);
        mCorrectHistory.setText("全部" + correctNumInfoEntity.getData().getContent().all_correct_num + "  我" + correctNumInfoEntity.getData().getContent().getCorrect_num());
    }

    @Override
    public void judgeSubmitEnd(int errorCode, String mess) {
        switch (errorCode) {
            case 1:
            case 0:
                new AlertDialog(this).builder().setMsg(mess).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                        saveAll();
                        dismissProgressDialog();
                        mPresenter.uploadFiles(uploadFiles, false);
                    }
                }).setNegativeButton("继续编辑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;
            case 2:
                new AlertDialog(this).builder().setMsg(mess).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;
        }
    }

    @Override
    public void submitSuccess(String id) {

        // Tells listeners the correction with this id finished with result 1, then deletes cached
        // files off the main thread and closes the screen on the main thread.
        CorrectResultEvent correctResultEvent = new CorrectResultEvent();
        correctResultEvent.setCorrectId(id);
        correctResultEvent.setResult(1);
        EventBus.getDefault().post(correctResultEvent);

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                clearCacheFile();
                subscriber.onNext("清理完毕");
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // onError and onNext both go to onCompleted, so the screen closes once whether or
                // not clearing the cache fails.
                onCompleted();
            }

            @Override
            public void onNext(String o) {
                onCompleted();
            }
        });
    }

    @Override
    public void resultGradeOverall(int score) {
        // Saves the presenter's overall score and shows it only if the overall slot is the current
        // one. It also marks the grade section as complete.
        gradeItems.get(gradeActualCount - 1).setScore(score);
        gradeOverallView.setVisibility(View.VISIBLE);
        if (gradeItemPosition != gradeActualCount - 1) {
            gradeOverallView.setVisibility(View.GONE);
        } else {
            gradeOverallView.setVisibility(View.VISIBLE);
        }
        gradeOverallView.setText(score + "");
        isSubmitGrade = true;
        gradeContentRlv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void loadGradeItemsSuccess(final ArrayList<GradeContentObj> results, final int count) {
        // Sets up the horizontal grade strip with a start-aligned snap helper; the snap listener
        // below holds most of the grading state changes. count is kept as gradeActualCount.
        isGetGradeItem = true;
        gradeItems = results;

        gradeActualCount = count;
        gradeContentRlv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START, false, new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                gradeItemPosition = position;

                gradeLevelView.setTag(1);
                // Leaving a real item marks it as acted on even when no level was picked, so
                // swiping past an item counts it as graded for the jump search.
                if (previousPosition >= 0 && previousPosition != position && previousPosition != gradeActualCount - 1) {
                    if (!gradeItems.get(previousPosition).isAction()) {
                        gradeItems.get(previousPosition).setAction(true);
                    }
                }

                gradeItems.get(position).setSelected(true);

                if (previousPosition != position && previousPosition >= 0) {
                    gradeItems.get(previousPosition).setSelected(false);
                }

                // On a real item the level picker returns to the saved drag offset, or to the
                // saved score when no offset is stored (-1) or the item was never acted on.
                if (gradeItemPosition < gradeActualCount - 1) {

                    gradeOverallView.setVisibility(View.GONE);

                    if (gradeLevelCardView.getVisibility() == View.INVISIBLE) {
                        gradeLevelCardView.setVisibility(View.VISIBLE);
                    }
                    if (gradeItems.get(position).isAction()) {
                        float dy = gradeItems.get(position).getGradeViewDy();
                        if (dy == -1) {
                            gradeLevelView.setCurrentLevel(gradeItems.get(position).getScore());
                        } else {
                            gradeLevelView.setCurrentDy(dy);
                        }
                    } else {
                        gradeLevelView.setCurrentLevel(gradeItems.get(position).getScore());
                    }
                } else if (gradeItemPosition == gradeActualCount - 1) {
                    gradeLevelCardView.setVisibility(View.INVISIBLE);
                    if (gradeItems.get(gradeActualCount - 1).getScore() == -1) {
                        if (mPresenter.isGradeFinish(gradeItems)) {
                            mPresenter.calculateOverallScore(correctId, gradeItems);
                        } else {
                            showHintToast("完成每项打分才能计算总分");
                        }
                    } else {
                        gradeOverallView.setVisibility(View.VISIBLE);
                    }
                }
                gradeContentRlv.getAdapter().notifyDataSetChanged();
                // Updated last, so the next snap compares against this position; clearing
                // isJumpNext lets gestures work again.
                previousPosition = position;
                isJumpNext = false;
            }
        });
        snapHelper.attachToRecyclerView(gradeContentRlv);
        gradeContentRlv.setAdapter(new GradeGravityAdapter(gradeContentRlv, gradeItems, count, new GradeGravityAdapter.ItemClick() {
            @Override
            public void itemOnClick(int position) {
                // Tapping an item only scrolls to it, and the snap listener then does the
                // selection work.
                mPresenter.smoothMoveToPosition(gradeContentRlv, position);
            }
        }));
    }

    @Override
    public void loadGradeItemsFail(String result) {
        // Without items, opening the grade tab switches to not grading through menuCheckedGrade.
        isGetGradeItem = false;
        showHintToast("打分项加载失败");
    }


    //试听播放
    @Override
    public void startMainAudio() {

        menuOverallRecordButton.setVisibility(View.VISIBLE);
        menuOverallRecordButton.setBackgroundResource(R.drawable.record_default_icon);
        menuOverallControlView.setVisibility(View.GONE);
        menuOverallPlayView.setVisibility(View.GONE);
        menuOverallStopView.setVisibility(View.GONE);
        menuOverallRecordStatusTv.setText("继续录音");
        menuOverallResetView.setVisibility(View.VISIBLE);

        AudioPlayer.getMedia().start();

        AudioPlayer.getMedia().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                AudioAnimationConfig.getinstance().stopAudioAnim();
                AudioPlayer.mediaOnstop();

                menuOverallRecordButton.recoverRecodeTime();
                menuOverallRecordButton.setVisibility(View.VISIBLE);
                menuOverallControlView.setVisibility(View.GONE);
                menuOverallPlayView.setVisibility(View.GONE);
                menuOverallStopView.setVisibility(View.GONE);
                menuOverallResetView.setVisibility(View.VISIBLE);
                menuOverallRecordStatusTv.setText("继续录音");

                menuOverallRecordButton.listeningTestCountDown(false);
                isListeningTest = false;
                menuCorrectAudioLeftAnim.setVisibility(View.GONE);
                menuCorrectAudioRightAnim.setVisibility(View.GONE);
                menuCorrectRecordListeningImage.setImageResource(R.drawable.shiting);
            }
        });
    }

    //总评
    @Override
    public void recordMain(final Pointcmt object) {
        // Posted to the UI thread so that the presenter can call it from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setMainAudio(object);
            }
        });
    }

    //分评
    @Override
    public void recordPart(final Pointcmt object) {
        runOnUiThread(new Runnable() {
            // Resets the part recorder's labels and pins a new tag carrying this recording.
            // Deleting a tag, which works only on the part tab, removes its entries from both
            // audio lists by the tag's view tag and re-enables recording.
            @Override
            public void run() {
                menuPartRecordStatusTv.setText("点击录音");
                menuPartRecordTime.setText("00:00");
                menuPartRecordTime.setVisibility(View.INVISIBLE);

                final AudioTagView mAudioTagView = (AudioTagView) audioTagLayout.addItem();
                mAudioTagView.setOnTagDeleteListener(new AudioTagView.OnTagDeleteListener() {
                    @Override
                    public void OnTagDelete(AudioTagView audioTagView) {
                        if (partView.getVisibility() == View.VISIBLE) {

                            AudioPlayer.mediaOnstop();
                            audioStatus.audios.remove(audioTagView.getTag());
                            audioStatus.audioResults.remove(audioTagView.getTag());
                            audioTagLayout.removeView(audioTagView);
                            menuPartRecordButton.setClickable(true);
                            audioTagLayout.setShouldTag(true);
                            menuPartRecordButton.setBackgroundResource(R.drawable.record_default_icon);
                            // After a delete the part flag is set again from the layout's
                            // remaining child count.
                            if (audioTagLayout.getChildCount() == 1) {
                                isSubmitPart = false;
                            } else {
                                isSubmitPart = true;
                            }
                        }
                    }
                });
                mAudioTagView.setAudioUploadObject(object);

                // The third part comment disables the part record button; a delete turns it back
                // on.
                if (checkTagCount() == 3) {
                    showHintToast("最多对作品进行3处批改");
                    menuPartRecordButton.setClickable(false);
                    menuPartRecordButton.setBackgroundResource(R.drawable.record_disable_icon);
                } else {
                    menuPartRecordButton.setBackgroundResource(R.drawable.record_default_icon);
                }
                if (audioTagLayout.getChildCount() == 0) {
                    isSubmitPart = false;
                } else {
                    isSubmitPart = true;
                }
            }
        });
    }

    @Override
    public void loadBitmapSuccess(Bitmap bitmap) {

        if ((float) imageInfo.w / imageInfo.h >= Constants.getScreenWidth() / (Constants.getScreenHeight() - (getResources().getDimensionPixelSize(R.dimen.common_titlebar_height) + getResources().getDimension(R.dimen.correction_bottom_bar_hight) + new Rect().top))) {
            bitmapWidth = Constants.getScreenWidth();
            bitmapHeight = (int) ((float) imageInfo.h / imageInfo.w * bitmapWidth);
        } else {
            bitmapHeight = (int) (Constants.getScreenHeight() - (getResources().getDimension(R.dimen.correction_draw_content_margin_bottom) + new Rect().top));
            bitmapWidth = (int) ((float) imageInfo.w / imageInfo.h * bitmapHeight);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bitmapWidth, bitmapHeight);
        audioTagImv.setLayoutParams(params);
        Bitmap imgBitmap = ImageUtil.zoomImage(bitmap, bitmapWidth, bitmapHeight);
        canvasDrawView.setBitmap(imgBitmap);
        canvasDrawView.start();
    }

    @Override
    public void loadBitmapFail(String result) {
        showHintToast("图片加载失败");
    }

    @Override
    public void menuCheckedPart() {
        menuOverallRecordButton.stop(1);
        notGradeView.setVisibility(View.GONE);
        gradeView.setVisibility(View.GONE);
        overallView.setVisibility(View.GONE);

        audioTagLayout.setShouldTag(true);

        partView.setVisibility(View.VISIBLE);
        drawView.setVisibility(View.GONE);
        exampleView.setVisibility(View.GONE);
        canvasDrawView.closeTouch(true);
        lessonView.setVisibility(View.GONE);
    }

    @Override
    public void menuCheckedDraw() {
        menuPartRecordButton.stop(0);
        menuOverallRecordButton.stop(1);

        clearControlDrawView();
        notGradeView.setVisibility(View.GONE);
        gradeView.setVisibility(View.GONE);
        overallView.setVisibility(View.GONE);

        partView.setVisibility(View.GONE);
        audioTagLayout.setShouldTag(false);

        canvasDrawView.closeTouch(false);
        canvasDrawView.setIsMovingPic(true);
        exampleView.setVisibility(View.GONE);
        drawView.setVisibility(View.VISIBLE);
        lessonView.setVisibility(View.GONE);
    }

    @Override
    public void menuCheckedGrade() {
        menuPartRecordButton.stop(0);
        menuOverallRecordButton.stop(1);

        if (isGradeScore) {
            notGradeView.setVisibility(View.VISIBLE);
        } else {
            notGradeView.setVisibility(View.GONE);
        }
        gradeView.setVisibility(View.VISIBLE);
        overallView.setVisibility(View.GONE);

        partView.setVisibility(View.GONE);
        audioTagLayout.setShouldTag(false);

        drawView.setVisibility(View.GONE);
        canvasDrawView.closeTouch(true);
        lessonView.setVisibility(View.GONE);
        exampleView.setVisibility(View.GONE);

        if (!isGetGradeItem) {
            gradeNotAction();
        }
    }

    @Override
    public void menuCheckedExample() {
        menuPartRecordButton.stop(0);
        menuOverallRecordButton.stop(1);

        notGradeView.setVisibility(View.GONE);
        gradeView.setVisibility(View.GONE);
        overallView.setVisibility(View.GONE);

        partView.setVisibility(View.GONE);
        audioTagLayout.setShouldTag(false);
        drawView.setVisibility(View.GONE);
        canvasDrawView.closeTouch(true);
        exampleView.setVisibility(View.VISIBLE);
        lessonView.setVisibility(View.GONE);
    }

    @Override
    public void menuCheckedLesson() {
        menuPartRecordButton.stop(0);
        menuOverallRecordButton.stop(1);

        notGradeView.setVisibility(View.GONE);
        gradeView.setVisibility(View.GONE);
        overallView.setVisibility(View.GONE);

        partView.setVisibility(View.GONE);
        drawView.setVisibility(View.GONE);
        audioTagLayout.setShouldTag(false);
        exampleView.setVisibility(View.GONE);

        canvasDrawView.closeTouch(true);
        lessonView.setVisibility(View.VISIBLE);
    }

    @Override
    public void menuCheckedOverall() {
        menuPartRecordButton.stop(0);

        notGradeView.setVisibility(View.GONE);
        overallView.setVisibility(View.VISIBLE);
        gradeView.setVisibility(View.GONE);
        partView.setVisibility(View.GONE);
        drawView.setVisibility(View.GONE);
        audioTagLayout.setShouldTag(false);
        exampleView.setVisibility(View.GONE);
        lessonView.setVisibility(View.GONE);

        canvasDrawView.closeTouch(true);
    }

    @Override
    public void uploadFileFinish() {
        switch (isUploadFiles()) {
            case 0:
                submitAll();
                break;
            case 1:
                mPresenter.uploadFiles(uploadFiles, true);
                break;
            case 3:
                dismissProgressDialog();
                break;
        }
    }

    private void closePage() {
        // Any section with content asks before leaving; giving up sets result code 331 for the
        // caller. A screen with no content closes at once.
        if (isSubmitPart || isSubmitDraw || isSubmitGrade || isSubmitExample || isSubmitLesson || isSubmitOverall) {
            new AlertDialog(this).builder().setMsg("是否放弃批改")
                    .setPositiveButton("放弃", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setResult(331);
                            finish();
                        }
                    }).setNegativeButton("继续编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        } else {
            finish();
        }
    }

    /**
     * With grading switched off, the grade marker always shows as done, which matches how submit
     * treats that section.
     */
    private void checkMenuBottomFinish() {
        finishPartView.setVisibility(isSubmitPart ? View.VISIBLE : View.INVISIBLE);
        finishDrawView.setVisibility(isSubmitDraw ? View.VISIBLE : View.INVISIBLE);
        if (isGradeScore) {
            finishGradeView.setVisibility(isSubmitGrade ? View.VISIBLE : View.INVISIBLE);
        } else {
            finishGradeView.setVisibility(View.VISIBLE);
        }
        finishExampleView.setVisibility(isSubmitExample ? View.VISIBLE : View.INVISIBLE);
        finishLessonView.setVisibility(isSubmitLesson ? View.VISIBLE : View.INVISIBLE);
        finishOverallView.setVisibility(isSubmitOverall ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onKeyBack() {
        closePage();
    }

    private void cancelSubmit() {

    }

    @Override
    protected void onPause() {
        menuPartRecordButton.stop(0);
        menuOverallRecordButton.stop(1);
        stopListeningTest();
        super.onPause();
    }

    /**
     * Deletes every entry in the picture and audio cache directories through FileUtils;
     * submitSuccess runs it on an IO thread after a successful submit.
     */
    private void clearCacheFile() {
        File fileDer = new File(FileUtils.getPath());
        File audioDer = new File(FileUtils.getAudioPath());//语音存储的路径
        // 读文件的目录
        if (fileDer.exists()) {
            final File[] files = fileDer.listFiles();
            for (int i = 0; i < files.length; i++) {
                FileUtils.deleteListRecord(files[i]);  //刪除
            }
        }
        if (audioDer.exists()) {
            final File[] audios = audioDer.listFiles();
            for (int i = 0; i < audios.length; i++) {
                FileUtils.deleteListRecord(audios[i]);  //刪除
            }
        }
    }

}
