/*
 * Connects CorrectingMvpActivity's fields to views in its layout by id and routes sixteen
 * clickable views to three handlers: seven to onButtonClicks, five to onDrawMenuClick and four to
 * onVoiceClicks. Each handler gets the clicked view as its argument. The constructor must run
 * after the layout is in place, because every lookup is required and fails at once if an id or
 * type doesn't match. unbind() is the single teardown step. It nulls each activity field, removes
 * every listener through the binding's own sixteen view references, and throws if it is called
 * again.
 */
package com.app.meiyuan.mvp.framework.ui.correct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.meiyuan.R;
import com.app.meiyuan.audio.RecordButton;
import com.app.meiyuan.mvp.widgets.gestures.GestureRelativeLayout;
import com.app.meiyuan.mvp.widgets.graffiti.SuperDrawView;
import com.app.meiyuan.mvp.widgets.level.LevelView;
import com.app.meiyuan.widgets.ScoreView;
import com.app.meiyuan.widgets.VoiceLineView;
import com.app.meiyuan.widgets.tagview.AudioTagLayout;

public class CorrectingMvpActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and null after unbind; the null is how unbind detects a repeat call.
     */
    private CorrectingMvpActivity target;

    /**
     * Each of these sixteen fields keeps a clickable view so unbind can remove its listener.
     * Twelve of the same views are also stored on the activity. The close, submit, course-select
     * and continue-grade views are held only here.
     */
    private View correctNotGradeTv;
    private View correctMenuDrawPenImb;
    private View correctMenuDrawArrowImb;
    private View correctMenuDrawCircleImb;
    private View correctMenuDrawUndoImb;
    private View correctMenuDrawForwardImb;
    private View correctGradeContinueView;
    private View correctRecordPlayOverall;
    private View correctRecordStopOverall;
    private View correctRecordResetOverall;
    private View correctRecordListening;
    private View correctHistoryTv;
    private View correctClosePageImv;
    private View correctSubmitImv;
    private View correctCourseSelectButton;
    private View correctContinueGradeTv;

    @UiThread
    public CorrectingMvpActivity_ViewBinding(CorrectingMvpActivity target) {
        // Using the decor view as the search root covers the whole window, so setContentView must
        // have run before this constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CorrectingMvpActivity_ViewBinding(final CorrectingMvpActivity target, View source) {
        // Every lookup below uses a required-view helper. If the id is missing, it throws an
        // IllegalStateException whose message includes the quoted description. A layout edit that
        // drops or renames an id therefore fails here at bind time rather than as a null later.
        this.target = target;

        // The AsType variant also checks the view against the named class and throws on a
        // mismatch. Changing a view's class in the layout is therefore caught here, not at the
        // first method call.
        target.audioTagLayout = Utils.findRequiredViewAsType(source, R.id.correct_audio_tag_layout, "field 'audioTagLayout'", AudioTagLayout.class);
        target.audioTagImv = Utils.findRequiredViewAsType(source, R.id.audio_layout_view, "field 'audioTagImv'", ImageView.class);
        target.canvasDrawView = Utils.findRequiredViewAsType(source, R.id.correct_canvas_sdv, "field 'canvasDrawView'", SuperDrawView.class);
        // The local is reused for each lookup that both sets a field and takes a listener. Each
        // result is copied into its own binding field before the next reuse, so unbind can still
        // reach it.
        View view;
        view = Utils.findRequiredView(source, R.id.correct_not_grade_tv, "field 'notGradeView' and method 'onButtonClicks'");
        target.notGradeView = view;
        correctNotGradeTv = view;
        // Clicks go through the library's debouncing listener, which ignores rapid repeat clicks.
        // The anonymous class calls the final target parameter rather than this.target, so it
        // keeps reaching the activity after the field is nulled. That is why unbind must remove
        // the listener itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is the only thing that tells apart the seven views routed to
                // onButtonClicks, so the handler must branch on it.
                target.onButtonClicks(v);
            }
        });
        target.menuRadioGroup = Utils.findRequiredViewAsType(source, R.id.correct_menu_radio_group, "field 'menuRadioGroup'", RadioGroup.class);
        // findRequiredView returns a plain View without a cast, so each field bound this way must
        // be declared with a type this assignment accepts.
        target.finishPartView = Utils.findRequiredView(source, R.id.correct_radio_part_finish_view, "field 'finishPartView'");
        target.finishDrawView = Utils.findRequiredView(source, R.id.correct_radio_draw_finish_view, "field 'finishDrawView'");
        target.finishGradeView = Utils.findRequiredView(source, R.id.correct_radio_grade_finish_view, "field 'finishGradeView'");
        target.finishExampleView = Utils.findRequiredView(source, R.id.correct_radio_example_finish_view, "field 'finishExampleView'");
        target.finishLessonView = Utils.findRequiredView(source, R.id.correct_radio_lesson_finish_view, "field 'finishLessonView'");
        target.finishOverallView = Utils.findRequiredView(source, R.id.correct_radio_overall_finish_view, "field 'finishOverallView'");
        target.partView = Utils.findRequiredView(source, R.id.menu_control_part_view, "field 'partView'");
        target.menuPartRecordButton = Utils.findRequiredViewAsType(source, R.id.correct_record_action_part_btn, "field 'menuPartRecordButton'", RecordButton.class);
        target.menuPartRecordTime = Utils.findRequiredViewAsType(source, R.id.correct_record_time_part, "field 'menuPartRecordTime'", TextView.class);
        target.menuPartRecordStatusTv = Utils.findRequiredViewAsType(source, R.id.correct_record_action_part_tv, "field 'menuPartRecordStatusTv'", TextView.class);
        // These two ImageViews and the two VoiceLineViews below form the left/right animation pair
        // for the part recorder. A second pair with similar ids is bound later for the overall
        // section.
        target.menuAudioLeftAnim = Utils.findRequiredViewAsType(source, R.id.correct_record_left_gif, "field 'menuAudioLeftAnim'", ImageView.class);
        target.menuAudioRightAnim = Utils.findRequiredViewAsType(source, R.id.correct_record_right_gif, "field 'menuAudioRightAnim'", ImageView.class);
        target.voicLineRecordLeft = Utils.findRequiredViewAsType(source, R.id.voicline_record_left_gif, "field 'voicLineRecordLeft'", VoiceLineView.class);
        target.voicLineRecordRight = Utils.findRequiredViewAsType(source, R.id.voicline_record_right_gif, "field 'voicLineRecordRight'", VoiceLineView.class);
        target.drawView = Utils.findRequiredView(source, R.id.menu_control_draw_view, "field 'drawView'");
        // All five draw-menu buttons call onDrawMenuClick with the clicked view. The handler, not
        // the listener, decides between pen, arrow, circle, undo and forward.
        view = Utils.findRequiredView(source, R.id.correct_menu_draw_pen_imb, "field 'menuDrawPen' and method 'onDrawMenuClick'");
        target.menuDrawPen = view;
        correctMenuDrawPenImb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawMenuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.correct_menu_draw_arrow_imb, "field 'menuDrawArrow' and method 'onDrawMenuClick'");
        target.menuDrawArrow = view;
        correctMenuDrawArrowImb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawMenuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.correct_menu_draw_circle_imb, "field 'menuDrawCircle' and method 'onDrawMenuClick'");
        target.menuDrawCircle = view;
        correctMenuDrawCircleImb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawMenuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.correct_menu_draw_undo_imb, "field 'menuDrawUndo' and method 'onDrawMenuClick'");
        target.menuDrawUndo = view;
        correctMenuDrawUndoImb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawMenuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.correct_menu_draw_forward_imb, "field 'menuDrawForward' and method 'onDrawMenuClick'");
        target.menuDrawForward = view;
        correctMenuDrawForwardImb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawMenuClick(v);
            }
        });
        target.gradeView = Utils.findRequiredView(source, R.id.menu_control_grade_view, "field 'gradeView'");
        // These three views are bound as ScoreView, RecyclerView and LevelView. The activity can
        // then call their own methods on the fields without casting.
        target.gradeOverallView = Utils.findRequiredViewAsType(source, R.id.correct_grade_overall_sv, "field 'gradeOverallView'", ScoreView.class);
        target.gradeContentRlv = Utils.findRequiredViewAsType(source, R.id.correct_grade_rlv, "field 'gradeContentRlv'", RecyclerView.class);
        target.gradeLevelView = Utils.findRequiredViewAsType(source, R.id.correct_grade_level_view, "field 'gradeLevelView'", LevelView.class);
        target.gradeLevelCardView = Utils.findRequiredView(source, R.id.correct_grade_level_card, "field 'gradeLevelCardView'");
        // This is the only grade-panel view that takes clicks, and it shares onButtonClicks with
        // the page-level buttons.
        view = Utils.findRequiredView(source, R.id.correct_grade_continue_view, "field 'gradeContinueView' and method 'onButtonClicks'");
        target.gradeContinueView = view;
        correctGradeContinueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClicks(v);
            }
        });
        // The type check here requires a GestureRelativeLayout. A plain layout container at this
        // id would fail binding.
        target.gradeTouchControlView = Utils.findRequiredViewAsType(source, R.id.correct_grade_touch_view, "field 'gradeTouchControlView'", GestureRelativeLayout.class);
        target.exampleView = Utils.findRequiredViewAsType(source, R.id.menu_control_example_view, "field 'exampleView'", LinearLayout.class);
        target.lessonView = Utils.findRequiredView(source, R.id.menu_control_lesson_view, "field 'lessonView'");
        target.lessonLeftView = Utils.findRequiredView(source, R.id.correct_course_left_view, "field 'lessonLeftView'");
        target.lessonRightView = Utils.findRequiredView(source, R.id.correct_course_right_view, "field 'lessonRightView'");
        target.lessonSelectView = Utils.findRequiredView(source, R.id.correct_course_select_view, "field 'lessonSelectView'");
        // The lesson panel binds two parallel sets of ten views, left and right. Each left field
        // has a right counterpart bound from the matching _right id, and unbind clears both.
        target.lessonLeftVideoRlt = Utils.findRequiredView(source, R.id.correct_course_left_rlt, "field 'lessonLeftVideoRlt'");
        target.lessonLeftVideoImg = Utils.findRequiredViewAsType(source, R.id.correct_course_video_img_left, "field 'lessonLeftVideoImg'", ImageView.class);
        target.lessonLeftClose = Utils.findRequiredViewAsType(source, R.id.check_course_left, "field 'lessonLeftClose'", ImageView.class);
        target.lessonLeftTime = Utils.findRequiredViewAsType(source, R.id.video_time_left, "field 'lessonLeftTime'", TextView.class);
        target.lessonLeftLook = Utils.findRequiredViewAsType(source, R.id.video_look_left, "field 'lessonLeftLook'", TextView.class);
        target.lessonLeftTitle = Utils.findRequiredViewAsType(source, R.id.video_title_left, "field 'lessonLeftTitle'", TextView.class);
        target.lessonLeftPrice = Utils.findRequiredViewAsType(source, R.id.course_price_left, "field 'lessonLeftPrice'", TextView.class);
        target.lessonLeftPriceLayout = Utils.findRequiredView(source, R.id.price_layout_left, "field 'lessonLeftPriceLayout'");
        target.lessonLeftFee = Utils.findRequiredViewAsType(source, R.id.bounty_fee_left, "field 'lessonLeftFee'", TextView.class);
        target.lessonLeftNum = Utils.findRequiredViewAsType(source, R.id.recommend_num_left, "field 'lessonLeftNum'", TextView.class);
        target.lessonRightVideoRlt = Utils.findRequiredView(source, R.id.correct_course_right_rlt, "field 'lessonRightVideoRlt'");
        target.lessonRightVideoImg = Utils.findRequiredViewAsType(source, R.id.correct_course_video_img_right, "field 'lessonRightVideoImg'", ImageView.class);
        target.lessonRightClose = Utils.findRequiredViewAsType(source, R.id.check_course_right, "field 'lessonRightClose'", ImageView.class);
        target.lessonRightTime = Utils.findRequiredViewAsType(source, R.id.video_time_right, "field 'lessonRightTime'", TextView.class);
        target.lessonRightLook = Utils.findRequiredViewAsType(source, R.id.video_look_right, "field 'lessonRightLook'", TextView.class);
        target.lessonRightTitle = Utils.findRequiredViewAsType(source, R.id.video_title_right, "field 'lessonRightTitle'", TextView.class);
        target.lessonRightPrice = Utils.findRequiredViewAsType(source, R.id.course_price_right, "field 'lessonRightPrice'", TextView.class);
        target.lessonRightPriceLayout = Utils.findRequiredView(source, R.id.price_layout_right, "field 'lessonRightPriceLayout'");
        target.lessonRightFee = Utils.findRequiredViewAsType(source, R.id.bounty_fee_right, "field 'lessonRightFee'", TextView.class);
        target.lessonRightNum = Utils.findRequiredViewAsType(source, R.id.recommend_num_right, "field 'lessonRightNum'", TextView.class);
        target.menuLessonCorrectInfo = Utils.findRequiredViewAsType(source, R.id.lesson_correct_info, "field 'menuLessonCorrectInfo'", TextView.class);
        target.overallView = Utils.findRequiredView(source, R.id.menu_control_overall_view, "field 'overallView'");
        // The overall recorder mirrors the part recorder bound earlier: a RecordButton, a time
        // TextView and a status TextView, each read from its own _overall id.
        target.menuOverallRecordButton = Utils.findRequiredViewAsType(source, R.id.correct_record_action_overall_btn, "field 'menuOverallRecordButton'", RecordButton.class);
        target.menuOverallRecordTime = Utils.findRequiredViewAsType(source, R.id.correct_record_time_overall, "field 'menuOverallRecordTime'", TextView.class);
        target.menuOverallRecordStatusTv = Utils.findRequiredViewAsType(source, R.id.correct_record_action_overall_tv, "field 'menuOverallRecordStatusTv'", TextView.class);
        target.menuOverallControlView = Utils.findRequiredView(source, R.id.correct_record_control_overall, "field 'menuOverallControlView'");
        // The four overall-recording controls (play, stop, reset, listening) share onVoiceClicks.
        // Each is stored on the activity and also kept here so its listener can be removed.
        view = Utils.findRequiredView(source, R.id.correct_record_play_overall, "field 'menuOverallPlayView' and method 'onVoiceClicks'");
        target.menuOverallPlayView = view;
        correctRecordPlayOverall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVoiceClicks(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.correct_record_stop_overall, "field 'menuOverallStopView' and method 'onVoiceClicks'");
        target.menuOverallStopView = view;
        correctRecordStopOverall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVoiceClicks(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.correct_record_reset_overall, "field 'menuOverallResetView' and method 'onVoiceClicks'");
        target.menuOverallResetView = view;
        correctRecordResetOverall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVoiceClicks(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.correct_record_listening, "field 'menuOverallListeningView' and method 'onVoiceClicks'");
        target.menuOverallListeningView = view;
        correctRecordListening = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVoiceClicks(v);
            }
        });
        target.menuCorrectRecordListeningImage = Utils.findRequiredViewAsType(source, R.id.iv_record_listening, "field 'menuCorrectRecordListeningImage'", ImageView.class);
        // The ids of this second left/right pair differ from the part recorder's only by the
        // missing record_ infix. Swapping the two sets of ids would drive the wrong animations.
        target.menuCorrectAudioLeftAnim = Utils.findRequiredViewAsType(source, R.id.correct_left_gif, "field 'menuCorrectAudioLeftAnim'", ImageView.class);
        target.menuCorrectAudioRightAnim = Utils.findRequiredViewAsType(source, R.id.correct_right_gif, "field 'menuCorrectAudioRightAnim'", ImageView.class);
        target.voicLineLeft = Utils.findRequiredViewAsType(source, R.id.voicline_left_gif, "field 'voicLineLeft'", VoiceLineView.class);
        target.voicLineRight = Utils.findRequiredViewAsType(source, R.id.voicline_right_gif, "field 'voicLineRight'", VoiceLineView.class);
        // findRequiredView comes first because the listener goes on an untyped View. castView then
        // checks that the same view is a TextView before storing it, and throws an
        // IllegalStateException if it is not.
        view = Utils.findRequiredView(source, R.id.correct_history_tv, "field 'mCorrectHistory' and method 'onButtonClicks'");
        target.mCorrectHistory = Utils.castView(view, R.id.correct_history_tv, "field 'mCorrectHistory'", TextView.class);
        correctHistoryTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClicks(v);
            }
        });

        View view1;
        // The remaining four clickable views have no activity field. The binding's own reference
        // is what unbind uses to detach their listeners.
        view1 = Utils.findRequiredView(source, R.id.correct_close_page_imv, "method 'onButtonClicks'");
        correctClosePageImv = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClicks(v);
            }
        });

        View view2;
        view2 = Utils.findRequiredView(source, R.id.correct_submit_imv, "method 'onButtonClicks'");
        correctSubmitImv = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClicks(v);
            }
        });

        View view3;
        view3 = Utils.findRequiredView(source, R.id.correct_course_select_button, "method 'onButtonClicks'");
        correctCourseSelectButton = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClicks(v);
            }
        });

        View view4;
        // This view is distinct from gradeContinueView above, though both end up in
        // onButtonClicks.
        view4 = Utils.findRequiredView(source, R.id.correct_continue_grade_tv, "method 'onButtonClicks'");
        correctContinueGradeTv = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClicks(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local and the field nulled before anything is cleared. A second
        // call then throws instead of acting on already-released views. @CallSuper requires any
        // overriding subclass to run this body.
        CorrectingMvpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every activity field drops the activity's hold on the old view tree. After this
        // the activity must not use these fields until a new binding is made, or it will hit
        // nulls.
        target.audioTagLayout = null;
        target.audioTagImv = null;
        target.canvasDrawView = null;
        target.notGradeView = null;
        target.menuRadioGroup = null;
        target.finishPartView = null;
        target.finishDrawView = null;
        target.finishGradeView = null;
        target.finishExampleView = null;
        target.finishLessonView = null;
        target.finishOverallView = null;
        target.partView = null;
        target.menuPartRecordButton = null;
        target.menuPartRecordTime = null;
        target.menuPartRecordStatusTv = null;
        target.menuAudioLeftAnim = null;
        target.menuAudioRightAnim = null;
        target.voicLineRecordLeft = null;
        target.voicLineRecordRight = null;
        target.drawView = null;
        target.menuDrawPen = null;
        target.menuDrawArrow = null;
        target.menuDrawCircle = null;
        target.menuDrawUndo = null;
        target.menuDrawForward = null;
        target.gradeView = null;
        target.gradeOverallView = null;
        target.gradeContentRlv = null;
        target.gradeLevelView = null;
        target.gradeLevelCardView = null;
        target.gradeContinueView = null;
        target.gradeTouchControlView = null;
        target.exampleView = null;
        target.lessonView = null;
        target.lessonLeftView = null;
        target.lessonRightView = null;
        target.lessonSelectView = null;
        target.lessonLeftVideoRlt = null;
        target.lessonLeftVideoImg = null;
        target.lessonLeftClose = null;
        target.lessonLeftTime = null;
        target.lessonLeftLook = null;
        target.lessonLeftTitle = null;
        target.lessonLeftPrice = null;
        target.lessonLeftPriceLayout = null;
        target.lessonLeftFee = null;
        target.lessonLeftNum = null;
        target.lessonRightVideoRlt = null;
        target.lessonRightVideoImg = null;
        target.lessonRightClose = null;
        target.lessonRightTime = null;
        target.lessonRightLook = null;
        target.lessonRightTitle = null;
        target.lessonRightPrice = null;
        target.lessonRightPriceLayout = null;
        target.lessonRightFee = null;
        target.lessonRightNum = null;
        target.menuLessonCorrectInfo = null;
        target.overallView = null;
        target.menuOverallRecordButton = null;
        target.menuOverallRecordTime = null;
        target.menuOverallRecordStatusTv = null;
        target.menuOverallControlView = null;
        target.menuOverallPlayView = null;
        target.menuOverallStopView = null;
        target.menuOverallResetView = null;
        target.menuOverallListeningView = null;
        target.menuCorrectRecordListeningImage = null;
        target.menuCorrectAudioLeftAnim = null;
        target.menuCorrectAudioRightAnim = null;
        target.voicLineLeft = null;
        target.voicLineRight = null;
        target.mCorrectHistory = null;

        // Each listener captures the activity through the target parameter, so removing it both
        // releases that reference and stops clicks from reaching the activity after unbind.
        correctNotGradeTv.setOnClickListener(null);
        correctNotGradeTv = null;
        correctMenuDrawPenImb.setOnClickListener(null);
        correctMenuDrawPenImb = null;
        correctMenuDrawArrowImb.setOnClickListener(null);
        correctMenuDrawArrowImb = null;
        correctMenuDrawCircleImb.setOnClickListener(null);
        correctMenuDrawCircleImb = null;
        correctMenuDrawUndoImb.setOnClickListener(null);
        correctMenuDrawUndoImb = null;
        correctMenuDrawForwardImb.setOnClickListener(null);
        correctMenuDrawForwardImb = null;
        correctGradeContinueView.setOnClickListener(null);
        correctGradeContinueView = null;
        correctRecordPlayOverall.setOnClickListener(null);
        correctRecordPlayOverall = null;
        correctRecordStopOverall.setOnClickListener(null);
        correctRecordStopOverall = null;
        correctRecordResetOverall.setOnClickListener(null);
        correctRecordResetOverall = null;
        correctRecordListening.setOnClickListener(null);
        correctRecordListening = null;
        correctHistoryTv.setOnClickListener(null);
        correctHistoryTv = null;

        // These are the four listener-only views. Dropping them finishes the release of all
        // sixteen click targets the constructor set up.
        correctClosePageImv.setOnClickListener(null);
        correctClosePageImv = null;
        correctSubmitImv.setOnClickListener(null);
        correctSubmitImv = null;
        correctCourseSelectButton.setOnClickListener(null);
        correctCourseSelectButton = null;
        correctContinueGradeTv.setOnClickListener(null);
        correctContinueGradeTv = null;
    }
}
