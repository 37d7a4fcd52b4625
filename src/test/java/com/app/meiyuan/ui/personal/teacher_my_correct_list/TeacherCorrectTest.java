/*
 * Drives the teacher's correction screens under Robolectric as the account in TEACHER, on the app
 * state that AppTest.start prepares. The first test checks the list screen's tab counts, the task
 * text and the rating entries. The second opens the detail screen for one stored correction and
 * walks through the reject dialog and its list of reasons. It then reads that correction back from
 * the store to check its new status and reason, and checks that the screen is finishing.
 */
package com.app.meiyuan.ui.personal.teacher_my_correct_list;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.app.meiyuan.R;
import com.app.meiyuan.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static com.app.meiyuan.testsupport.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The teacher's correction tasks, his ratings, refusing a work. */
@RunWith(RobolectricTestRunner.class)
public class TeacherCorrectTest {
    static final String TEACHER = "13800000050";

    @Before
    public void setUp() {
        AppTest.start();
        // Every test starts the app first and then logs in, so each screen it opens belongs to the
        // teacher.
        loginAs(TEACHER);
    }

    @Test
    public void myTasksShowTheWaitingAndCorrectedWorksAndMyRatings() {
        TeacherCorrectListActivity list = start(TeacherCorrectListActivity.class);
        waitText(list, "石膏头像，请老师指点");
        // The tab titles carry counts, so the stored data must hold two waiting works and one
        // corrected work for this teacher.
        waitText(list, "未批改(2)");
        waitText(list, "已批改(1)");
        waitText(list, "人物速写");
        waitText(list, "1次评价");
        waitText(list, "讲得很细");
    }

    /**
     * Opens the detail screen the way a list item would, with the correction's id passed as the
     * "correctid" extra.
     */
    static TeacherCorrectDetailActivity detail(String correctid) {
        return start(TeacherCorrectDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TeacherCorrectDetailActivity.class).putExtra("correctid", correctid));
    }

    /** the latest dialog, once it is the one with this view (a progress dialog may come first) */
    static Dialog dialogWith(int id) {
        AppTest.waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        // Measuring and laying out the decor view at 1080x1920 gives the dialog's views real
        // bounds; a RecyclerView creates no view holders before layout, so without this the test
        // would have no rows to click.
        d.getWindow().getDecorView().measure(1080, 1920);
        d.getWindow().getDecorView().layout(0, 0, 1080, 1920);
        return d;
    }

    @Test
    public void refusingAWorkReturnsItWithTheChosenReason() {
        TeacherCorrectDetailActivity detail = detail("5501");
        waitText(detail, "石膏头像，请老师指点");
        detail.findViewById(R.id.btn_reject).performClick();
        // The choice dialog is read at once, without waiting, so it must appear as soon as the
        // reject button handles the click.
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.ll_return).performClick();
        Dialog reasons = dialogWith(R.id.lv_dialog);
        RecyclerView list = (RecyclerView) reasons.findViewById(R.id.lv_dialog);
        // Adapter position 1 is the second reason row; the reason string asserted below is the one
        // stored for that row.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        reasons.findViewById(R.id.dialog_confirm_tv).performClick();
        waitToast("拒批成功");
        Map<String, Object> c = AppTest.store().find("corrections", "correctid", "5501");
        // The expected value is the int 3, boxed to an Integer, so the store must keep status as a
        // number. A string "3" would fail this check.
        assertEquals(3, c.get("status"));
        assertEquals("不是本人作品", c.get("refuse_reason"));
        assertTrue(detail.isFinishing());
    }
}
