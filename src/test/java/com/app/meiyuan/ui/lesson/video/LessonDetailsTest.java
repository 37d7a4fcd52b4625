package com.app.meiyuan.ui.lesson.video;

import android.view.View;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.DaoMaster;
import com.app.meiyuan.bean.SectionRecordBean;
import com.app.meiyuan.bean.SectionRecordBeanDao;
import com.app.meiyuan.player.StepwiseGSYVideoPlayer;
import com.app.meiyuan.stub.Json;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.login.LoginActivity;
import com.app.meiyuan.ui.pay.PayActivity;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.NEW_STUDENT;
import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.AppTest.waitFor;
import static com.app.meiyuan.testsupport.Screens.intent;
import static com.app.meiyuan.testsupport.Screens.started;
import static com.app.meiyuan.testsupport.Screens.tap;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static com.app.meiyuan.testsupport.Screens.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Watching a lesson, its intro, catalogue and related lessons; the pay, mobile-data and end rules. */
@RunWith(RobolectricTestRunner.class)
public class LessonDetailsTest {

    @Before
    public void setUp() {
        AppTest.start();
        wifi(true);
    }

    private static ActivityController<LessonDetailsActivity> open(String courseid) {
        return Robolectric.buildActivity(LessonDetailsActivity.class, intent(LessonDetailsActivity.class).putExtra("LESSON_ID", courseid)).setup();
    }

    private static StepwiseGSYVideoPlayer player(LessonDetailsActivity a) {
        return a.findViewById(R.id.lesson_video_flt);
    }

    private static void waitPlaying(LessonDetailsActivity a) {
        waitFor("the video playing", () -> player(a).getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING);
    }

    @Test
    public void watchesALessonThenAnotherVideoOfItsCatalog() {
        loginAs(STUDENT);
        ActivityController<LessonDetailsActivity> c = open("5002");
        LessonDetailsActivity a = c.get();
        waitText(a, "石膏头像写生");
        waitText(a, "王老师");
        waitText(a, "粉丝 120");
        waitText(a, "老师其他直播课");
        waitText(a, "素描直播：头像结构");

        player(a).getStartButton().performClick();
        waitPlaying(a);

        tap(waitText(a, "1-2  明暗关系"));
        waitPlaying(a);
        c.pause().stop().destroy();

        // the video last watched is kept for the lesson; the view counted and recorded
        SectionRecordBeanDao records = new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "section-db", null)
                .getWritableDatabase()).newSession().getSectionRecordBeanDao();
        List<SectionRecordBean> last = records.queryBuilder().where(SectionRecordBeanDao.Properties.LessonId.eq("5002")).list();
        assertEquals(AppTest.url() + "/files/video.mp4?v=500202", last.get(0).getUrl());
        Map<String, Object> course = AppTest.store().find("courses", "courseid", "5002");
        assertEquals("301", course.get("hits"));
        assertNotNull(AppTest.store().find("watch_records", "uid", "1001"));
    }

    @Test
    public void aCatalogWhoseFirstSectionHasNoVideosYetShowsTheNextSection() {
        loginAs(STUDENT);
        List<?> sections = (List<?>) AppTest.store().find("courses", "courseid", "5001").get("sectioin");
        Json.map(sections.get(0)).put("videos", Json.list());
        LessonDetailsActivity a = open("5001").get();
        waitText(a, "2-1  组合练习");
    }

    @Test
    public void anUnboughtCourseAsksToBuyAndCreatesAnUnpaidOrder() {
        loginAs(NEW_STUDENT);
        LessonDetailsActivity a = open("5001").get();
        waitText(a, "￥99.0  购买");
        assertFalse(player(a).getStartButton().isEnabled());

        a.findViewById(R.id.lesson_button_pay).performClick();
        waitFor("the order", () -> AppTest.store().find("orders", "uid", "1003") != null);
        Map<String, Object> order = AppTest.store().find("orders", "uid", "1003");
        assertEquals("2", order.get("subjecttype"));
        assertEquals("0", order.get("status"));
        started(a, PayActivity.class);
    }

    @Test
    public void aGroupBuyPaysTheGroupPrice() {
        loginAs(NEW_STUDENT);
        AppTest.store().find("courses", "courseid", "5001").put("groupbuy", Json.obj("groupbuyid", "801", "course_group_fee", "49.00",
                "is_join", "0", "person_count_show", 3, "person_count_total", 10, "person_count_final", 10, "current_time", 1000, "end_time", 87400));
        LessonDetailsActivity a = open("5001").get();
        waitFor("the group buy", () -> a.findViewById(R.id.btn_tuangou).isShown());
        a.findViewById(R.id.btn_tuangou).performClick();
        assertEquals("49.0", started(a, PayActivity.class).getStringExtra("price"));
    }

    @Test
    public void aBoughtCoursePlays() {
        loginAs(NEW_STUDENT);
        AppTest.store().list("orders").add(Json.obj("orderid", "9001", "uid", "1003", "subjecttype", "2", "subjectid", "5001",
                "status", "1", "fee", "99.00"));
        LessonDetailsActivity a = open("5001").get();
        waitText(a, "素描几何体入门");
        assertEquals(View.GONE, a.findViewById(R.id.lesson_video_rlt).getVisibility());
        player(a).getStartButton().performClick();
        waitPlaying(a);
    }

    @Test
    public void mobileDataAsksBeforePlaying() {
        loginAs(STUDENT);
        wifi(false);
        LessonDetailsActivity a = open("5004").get();
        waitText(a, "正在使用移动网络，播放将产生流量费用");
        waitText(a, "流量 约20M");
        a.findViewById(R.id.lesson_button_continue).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.lesson_video_rlt).getVisibility());
    }

    @Test
    public void theEndOfTheLastVideoEndsTheCourse() {
        loginAs(STUDENT);
        LessonDetailsActivity a = open("5004").get();
        waitText(a, "色彩静物技法");
        player(a).getStartButton().performClick();
        waitPlaying(a);
        player(a).onAutoCompletion();
        waitText(a, "恭喜您！本课程所有章节都已学完");
        a.findViewById(R.id.lesson_button_next).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void signedOutUsersAreAskedToLogIn() {
        LessonDetailsActivity a = open("5002").get();
        waitText(a, "登录后观看课程");
        a.findViewById(R.id.lesson_video_is_login).performClick();
        assertNotNull(started(a, LoginActivity.class));
    }
}
