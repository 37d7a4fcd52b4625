/*
 * Tests the tutoring screens as the logged-in student. The teacher list leads to a profile with
 * its reviews, an empty list still loads the ads without an error toast, and the schedule and live
 * screens report that a room cannot be joined. Joining fails in these tests, so they check the
 * failure toasts, one carrying error code -1 and one starting with ILiveSDK.MSG_NO_SERVICE.
 */
package com.app.meiyuan.mvp.framework.ui.tutoring;

import android.content.Intent;

import com.app.meiyuan.R;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.widgets.AutoScrollViewPager;
import com.tencent.ilivesdk.ILiveSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.root;
import static com.app.meiyuan.testsupport.Screens.shows;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.tap;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static com.app.meiyuan.testsupport.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Tutoring teachers, their profiles and reviews; my schedule, live lessons and replays. */
@RunWith(RobolectricTestRunner.class)
public class TutoringTest {

    @Before
    public void setUp() {
        AppTest.start();
        loginAs(STUDENT);
    }

    @Test
    public void teacherListLeadsToTheProfileAndItsReviews() {
        TutoringTeacherListActivity list = start(TutoringTeacherListActivity.class);
        // waitText returns the TextView showing the name, and tap climbs from it to the nearest
        // ancestor with a click listener, which is the list row.
        tap(waitText(list, "王老师"));
        TutoringTeacherDetailActivity detail = next(list, TutoringTeacherDetailActivity.class);
        waitText(detail, "辅导次数:12");
        assertTrue(waitText(detail, "素描·速写") != null);
        // The price is read by its view id and compared exactly, not searched for as text.
        assertEquals("99", ((android.widget.TextView) detail.findViewById(R.id.tv_price)).getText().toString());
        waitText(detail, "老师讲得很好");
        waitText(detail, "5.0");
    }

    @Test
    public void anEmptyTeacherListShowsNoTeacherAndNoError() {
        // Clearing the store's teacher table before the screen starts makes the list request come
        // back with no teachers.
        AppTest.store().list("coach_teachers").clear();
        TutoringTeacherListActivity list = start(TutoringTeacherListActivity.class);
        // The wait ends once the ads pager has an adapter. Then the test checks that no teacher
        // row is shown and that no toast appeared.
        AppTest.waitFor("the ads", () -> root(list).findViewById(R.id.vp_adv) != null
                && ((AutoScrollViewPager) list.findViewById(R.id.vp_adv)).getAdapter() != null);
        assertFalse(shows(list, "王老师"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scheduleShowsPaidLessonsAndNoRoomCanBeJoined() {
        MeCurriculumActivity schedule = start(MeCurriculumActivity.class);
        // Each click starts another screen from the schedule. next consumes that screen's intent,
        // so the schedule stays the screen being tapped.
        waitText(schedule, "观看回放").performClick();
        next(schedule, CurriculumBackPlayActivity.class);
        waitText(schedule, "问题描述").performClick();
        waitText(next(schedule, QuestionMvpActivity.class), "素描静物的明暗怎么处理");

        waitText(schedule, "进入教室").performClick();
        // The toast is checked through showedToast, which also finds it if a later toast covers
        // it.
        waitToast("进入教室失败！请联系客服。错误码:-1");
    }

    @Test
    public void theLiveLessonSaysTheRoomCannotBeJoined() {
        // The extras give a room id, a start time, and empty UserInfoData objects for both the
        // teacher and the student.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("live_room_id", "80001").putExtra("live_start_time", "1893974400")
                .putExtra("live_teacher", new com.app.meiyuan.mvp.pojo.UserInfoData())
                .putExtra("live_student", new com.app.meiyuan.mvp.pojo.UserInfoData());
        start(LiveActivity.class, intent);
        AppTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Only the start of the toast is fixed by the SDK constant, so the check is a prefix
        // match.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(ILiveSDK.MSG_NO_SERVICE));
    }
}
