/*
 * Drives booking a tutoring slot. A student opens the time screen for one teacher, taps a slot
 * found by its formatted time range, submits, and reaches the work screen, which receives pictures
 * as a crop result. One test checks that a booking with a work goes to PayActivity with an unpaid
 * order, and that the booking and the slot are stored with their new status. The others check that
 * a too-small picture is refused until it is replaced, that an empty or taken slot is refused, and
 * that a teacher cannot book.
 */
package com.app.meiyuan.ui.study;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.pay.PayActivity;
import com.app.meiyuan.ui.publish.AppointmentWorkActivity;
import com.app.meiyuan.util.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.TEACHER;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.root;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.started;
import static com.app.meiyuan.testsupport.Screens.text;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static com.app.meiyuan.testsupport.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Booking a teacher's slot and handing in a work for it, then paying. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {

    @Before
    public void setUp() {
        // Login is left to each test, because the last test switches from student to teacher.
        AppTest.start();
    }

    private static AppointmentTimeActivity openTimes() {
        // The extras identify the teacher whose slots are loaded, and from_tag names the screen
        // that opened this one.
        return start(AppointmentTimeActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppointmentTimeActivity.class)
                .putExtra("teacheruid", "1002").putExtra("teachername", "王老师").putExtra("from_tag", "TutoringTeacherDetailActivity"));
    }

    /** taps the slot shown for these times */
    private static void pick(AppointmentTimeActivity times, String stime, String etime) {
        // The time-range text is found and its parent taken as the grid cell. The cell's parent is
        // the AdapterView that holds the slots.
        View cell = (View) waitText(times, TimeUtils.timet(stime) + "-" + TimeUtils.timet(etime)).getParent();
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        int position = grid.getPositionForView(cell);
        // performItemClick gets the position and id the adapter reports for that cell, as a real
        // tap would pass them.
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
    }

    /** a student books the first free slot and reaches the work screen */
    private static AppointmentWorkActivity bookFirstSlot() {
        loginAs(STUDENT);
        AppointmentTimeActivity times = openTimes();
        pick(times, "1893981600", "1893983400");
        times.findViewById(R.id.btn_submit).performClick();
        // next() returns the AppointmentWorkActivity that the time screen started after submit.
        return next(times, AppointmentWorkActivity.class);
    }

    @Test
    public void aBookedSlotWithAWorkGoesToPaymentUnpaid() throws IOException {
        AppointmentWorkActivity work = bookFirstSlot();

        work.findViewById(R.id.tv_titlebar_right).performClick();
        // Submitting with no picture is refused first, with the toast and no launch of the pay
        // screen.
        waitToast("必须添加至少一张照片");

        // A 400 px side passes the size check that a 100 px picture fails.
        choose(work, 400);
        ((EditText) work.findViewById(R.id.et_publish_content)).setText("素描头像的结构");
        work.findViewById(R.id.tv_titlebar_right).performClick();

        Intent pay = started(work, PayActivity.class);
        Map<String, Object> order = AppTest.store().find("orders", "orderid", pay.getStringExtra("orderId"));
        // The order is left unpaid at "0", and its subjectid leads to the booking in coaches.
        assertEquals("6", order.get("subjecttype"));
        assertEquals("0", order.get("status"));
        Map<String, Object> booking = AppTest.store().find("coaches", "coachid", order.get("subjectid"));
        assertEquals("素描头像的结构", booking.get("content"));
        assertEquals("0", booking.get("status"));
        // Slot 801 holds the picked times; booking it changes its status to "1".
        assertEquals("1", AppTest.store().find("coach_times", "coachtimeid", "801").get("status"));
    }

    @Test
    public void aTooSmallPictureTakenOutAndPickedAgainGoesToPayment() throws IOException {
        AppointmentWorkActivity work = bookFirstSlot();
        ((EditText) work.findViewById(R.id.et_publish_content)).setText("素描头像的结构");

        // a picture under 200 px is refused; the user takes it out and picks a larger one
        choose(work, 100);
        work.findViewById(R.id.tv_titlebar_right).performClick();
        // The refusal shows an alert. Its positive button takes the picture out, which the wait
        // confirms when the tile label goes away.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.waitFor("the picture taken out", () -> text(root(work), "图 1") == null);
        choose(work, 400);
        work.findViewById(R.id.tv_titlebar_right).performClick();

        // started() only has to find the launch of PayActivity; reaching the pay screen is the
        // whole check.
        started(work, PayActivity.class);
    }

    /** a square picture of this side, kept as it is on the crop screen */
    private static void choose(AppointmentWorkActivity work, int side) throws IOException {
        // The file is named by its side, so the 100 px and 400 px pictures are separate files.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "work" + side + ".png");
        ImageIO.write(new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB), "png", picture);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        // The handler is called directly with request code 5, skipping the picker and the crop
        // screen. Code 5 must be the request the screen handles as its crop result.
        shadowOf(work).callOnActivityResult(5, Activity.RESULT_OK, new Intent().putStringArrayListExtra("caeraList", paths));
        waitText(work, "图 1");
    }

    @Test
    public void aSlotMustBeChosenAndTeachersCannotBook() {
        loginAs(STUDENT);
        AppointmentTimeActivity times = openTimes();
        // Waiting for a slot's start time means the slots have loaded before submit is tapped.
        waitText(times, TimeUtils.timet("1893981600"));
        times.findViewById(R.id.btn_submit).performClick();
        waitToast("请选择辅导时间");
        // a taken slot cannot be chosen
        ShadowToast.reset();
        // These times belong to a taken slot. Tapping it selects nothing, so submit gives the same
        // toast.
        pick(times, "1893996000", "1893997800");
        times.findViewById(R.id.btn_submit).performClick();
        waitToast("请选择辅导时间");

        loginAs(TEACHER);
        // With a teacher logged in, the submit button itself shows the refusal message as its
        // text.
        assertEquals("老师与机构用户不能预约该课程", ((TextView) openTimes().findViewById(R.id.btn_submit)).getText().toString());
    }
}
