package com.app.meiyuan.mvp.framework.ui.correct;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.meiyuan.R;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.choosecourse.ChooseCourseActivity;
import com.app.meiyuan.ui.choosepic.ChooseCommonPicFragment;
import com.app.meiyuan.ui.choosepic.ChoosePicActivity;
import com.app.meiyuan.ui.choosepic.ChoosePicListFragment;
import com.app.meiyuan.ui.personal.student_my_correct_list.StudentCorrectDetailActivity;
import com.app.meiyuan.ui.study.WorkPreviewActivity;
import com.app.meiyuan.ui.personal.teacher_my_correct_list.TeacherCorrectDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.root;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.started;
import static com.app.meiyuan.testsupport.Screens.tap;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher corrects a work with voice tags, the red pen, a grade, examples, a lesson and an overall comment. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CorrectingTest.Microphone.class)
public class CorrectingTest {

    /** the microphone: a recording leaves an AMR file; the player reads every recording as 45 s long */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        private String path;

        @Implementation
        protected void setOutputFile(String path) {
            this.path = path;
            super.setOutputFile(path);
        }

        @Implementation
        protected void stop() {
            super.stop();
            try {
                Files.write(new File(path).toPath(), "#!AMR\n silence".getBytes());
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** the latest dialog, once it is the one with this view */
    static Dialog dialogWith(int id) {
        AppTest.waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Before
    public void setUp() {
        AppTest.start();
        loginAs("13800000050");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(45000, 0));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void tab(CorrectingMvpActivity c, int id) {
        c.findViewById(id).performClick();
        idle();
    }

    static void touch(View v, int action, float x, float y, long down) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    static void swipe(View v, float x, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, x, fromY, down);
        for (int i = 1; i <= 4; i++) {
            touch(v, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 4, down);
        }
        touch(v, MotionEvent.ACTION_UP, x, toY, down);
    }

    /** the row at position in a list with a header row, laid out */
    static View row(Activity a, RecyclerView list, int position) {
        root(a);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** the picker screen the correcting screen opened, started; back hands its result back */
    static <A extends Activity> A pick(CorrectingMvpActivity c, Class<A> type) {
        return start(type, started(c, type));
    }

    static void back(CorrectingMvpActivity c, Activity picker, Class<? extends Activity> type) {
        shadowOf(c).receiveResult(new Intent(c, type), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();
    }

    /** the correcting screen a teacher opens from the detail of correction 5501, once its picture shows */
    static CorrectingMvpActivity correcting() {
        TeacherCorrectDetailActivity detail = start(TeacherCorrectDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TeacherCorrectDetailActivity.class).putExtra("correctid", "5501"));
        waitText(detail, "石膏头像，请老师指点");
        detail.findViewById(R.id.btn_correct).performClick();
        CorrectingMvpActivity c = next(detail, CorrectingMvpActivity.class);
        AppTest.waitFor("the picture", () -> c.canvasDrawView.getBitmapWidthOnView() > 0);
        return c;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCorrectionIsStoredForTheStudentToSee() {
        CorrectingMvpActivity c = correcting();
        AppTest.waitFor("the grade items", () -> c.gradeContentRlv.getAdapter() != null);

        // a part comment: at least 5 s of voice, tagged on the picture
        c.menuPartRecordButton.performClick();
        AppTest.waitFor("5 s of voice", () -> c.menuPartRecordTime.getText().toString().compareTo("00:05") >= 0);
        c.menuPartRecordButton.performClick();
        AppTest.waitFor("the voice tag", () -> c.audioTagLayout.getChildCount() == 2);

        // the red pen
        tab(c, R.id.correct_radio_draw);
        c.menuDrawPen.performClick();
        idle();
        long down = SystemClock.uptimeMillis();
        touch(c.canvasDrawView, MotionEvent.ACTION_DOWN, 100, 100, down);
        touch(c.canvasDrawView, MotionEvent.ACTION_MOVE, 150, 160, down);
        touch(c.canvasDrawView, MotionEvent.ACTION_UP, 200, 220, down);
        assertTrue(c.menuDrawUndo.isEnabled());

        // the grade: a swipe on the level for each item, then the total
        tab(c, R.id.correct_radio_grade);
        View decor = root(c);
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        for (int i = 0; i < 12 && c.gradeOverallView.getVisibility() != View.VISIBLE; i++) {
            swipe(c.gradeTouchControlView, 5, 150, 60);
            AppTest.waitFor("the next item", () -> true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            root(c);
        }
        AppTest.waitFor("the total", () -> !c.gradeOverallView.getText().isEmpty());

        // two example pictures: one from my album (常用范例), one from the library (范例库)
        tab(c, R.id.correct_radio_example);
        ((ViewGroup) c.exampleView.getChildAt(1)).findViewById(R.id.item_select_view).performClick();
        ChoosePicActivity pics = pick(c, ChoosePicActivity.class);
        row(pics, pictures(pics, ChooseCommonPicFragment.class), 1).performClick();
        tap(waitText(pics, "范例库"));
        row(pics, pictures(pics, ChoosePicListFragment.class), 1).performClick();
        pics.findViewById(R.id.tv_exphoto_ok).performClick();
        back(c, pics, ChoosePicActivity.class);
        ImageView example = (ImageView) c.exampleView.getChildAt(1).findViewById(R.id.item_content_imv); // the library's picture
        AppTest.waitFor("the example shown", () -> example.getDrawable() != null);
        example.performClick();
        WorkPreviewActivity preview = next(c, WorkPreviewActivity.class);
        assertSame(example.getDrawable(), ((ImageView) preview.findViewById(R.id.iv_photo)).getDrawable());

        // a recommended lesson
        tab(c, R.id.correct_radio_lesson);
        c.findViewById(R.id.correct_course_select_button).performClick();
        ChooseCourseActivity courses = pick(c, ChooseCourseActivity.class);
        waitText(courses, "素描几何体入门");
        row(courses, (RecyclerView) courses.findViewById(R.id.grid_view), 1).findViewById(R.id.check_course).performClick();
        courses.findViewById(R.id.tv_exphoto_ok).performClick();
        back(c, courses, ChooseCourseActivity.class);
        waitText(c, "素描几何体入门");

        // the overall comment
        tab(c, R.id.correct_radio_overall);
        c.menuOverallRecordButton.performClick();
        idle();
        c.menuOverallRecordButton.performClick();
        AppTest.waitFor("the overall comment", () -> "继续录音".contentEquals(c.menuOverallRecordStatusTv.getText()));

        c.findViewById(R.id.correct_submit_imv).performClick();
        idle();
        dialogWith(R.id.btn_pos).findViewById(R.id.btn_pos).performClick();
        AppTest.waitFor("the correction stored", () -> "1".equals(String.valueOf(AppTest.store().find("corrections", "correctid", "5501").get("status"))));
        Map<String, Object> stored = AppTest.store().find("corrections", "correctid", "5501");
        assertEquals(String.valueOf(stored), 1, ((List<?>) stored.get("pointcmt")).size());
        assertEquals("45", ((Map<String, Object>) stored.get("majorcmt")).get("duration"));
        assertEquals("5901,3211", stored.get("example_pics")); // my album's picture, material 3201's picture
        assertEquals("5001", stored.get("recommend_courseids"));
        assertEquals(c.gradeOverallView.getText(), stored.get("score"));
        AppTest.waitFor("the screen closed", c::isFinishing);

        // the student sees the result on his detail screen
        loginAs(STUDENT);
        StudentCorrectDetailActivity mine = start(StudentCorrectDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                StudentCorrectDetailActivity.class).putExtra("correctid", "5501"));
        waitText(mine, c.gradeOverallView.getText());
        waitText(mine, "45″");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePenDrawsInTheColourChosen() {
        CorrectingMvpActivity c = correcting();
        tab(c, R.id.correct_radio_draw);
        c.menuDrawPen.performClick();
        idle();
        c.canvasDrawView.setColor(Color.BLUE);
        long down = SystemClock.uptimeMillis();
        touch(c.canvasDrawView, MotionEvent.ACTION_DOWN, 100, 100, down);
        touch(c.canvasDrawView, MotionEvent.ACTION_MOVE, 150, 160, down);
        touch(c.canvasDrawView, MotionEvent.ACTION_UP, 200, 220, down);
        c.canvasDrawView.save();
        Bitmap drawn = ReflectionHelpers.getField(c.canvasDrawView, "mDrawBitmap");
        assertEquals(Color.BLUE, drawn.getPixel((int) c.canvasDrawView.toX(100), (int) c.canvasDrawView.toY(100)));
    }

    /** the pictures of a ChoosePicActivity tab, once the list shows one between its header and footer */
    static RecyclerView pictures(ChoosePicActivity a, Class<? extends Fragment> tab) {
        AppTest.waitFor("the pictures", () -> {
            root(a);
            RecyclerView list = list(a, tab);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 2;
        });
        return list(a, tab);
    }

    static RecyclerView list(ChoosePicActivity a, Class<? extends Fragment> tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) return (RecyclerView) f.getView().findViewById(R.id.grid_view);
        }
        return null;
    }
}
