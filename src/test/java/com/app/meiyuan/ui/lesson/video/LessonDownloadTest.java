/*
 * Drives the lesson-download screens under Robolectric against the app's test store. One test
 * selects every video of a free lesson, downloads them, and checks the database rows and files the
 * downloader leaves behind. The other opens the buy page for a single paid video and checks the
 * order it records. setUp resets the app through AppTest.start and turns Wi-Fi on before any
 * screen opens.
 */
package com.app.meiyuan.ui.lesson.video;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.VideoInfo;
import com.app.meiyuan.dowload.DownloadManager;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.pay.PayActivity;
import com.app.meiyuan.ui.personal.download.MyDownloadActivity;
import com.app.meiyuan.util.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.NEW_STUDENT;
import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.AppTest.waitFor;
import static com.app.meiyuan.testsupport.Screens.intent;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.started;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static com.app.meiyuan.testsupport.Screens.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Downloading a lesson's videos, and buying the paid ones (the order stays unpaid). */
@RunWith(RobolectricTestRunner.class)
public class LessonDownloadTest {

    @Before
    public void setUp() {
        AppTest.start();
        wifi(true);
    }

    /**
     * Reads the video row straight from the DBHelper video DAO by its numeric id. The waits below
     * call it over and over, and a null result means the row has not been written yet.
     */
    private static VideoInfo saved(long id) {
        return DBHelper.getDBHelper().getVideoDao().load(id);
    }

    @Test
    public void downloadsAllVideosOfAFreeLesson() {
        loginAs(STUDENT);
        LessonDetailsActivity details = start(LessonDetailsActivity.class, intent(LessonDetailsActivity.class).putExtra("LESSON_ID", "5002"));
        waitText(details, "石膏头像写生");
        details.findViewById(R.id.iv_bottom_download_lesson).performClick();
        // The download button on the details page starts LessonDownloadActivity, which the test
        // picks up through next. The test then waits for the batch header and a video title before
        // selecting anything.
        LessonDownloadActivity download = next(details, LessonDownloadActivity.class);
        waitText(download, "批量下载");
        waitText(download, "明暗关系");

        // The left check control selects every video and the right button starts the download.
        // MyDownloadActivity is then built by hand from the intent the download screen started,
        // because Robolectric records started activities without launching them.
        download.findViewById(R.id.tv_left_check).performClick();
        download.findViewById(R.id.tv_right_delet).performClick();
        ActivityController<MyDownloadActivity> c = Robolectric.buildActivity(MyDownloadActivity.class, started(download, MyDownloadActivity.class)).setup();
        MyDownloadActivity mine = c.get();
        // Both rows must exist and reach STATE_DOWNLOADED. The null checks come first because
        // saved returns null until a row is written.
        waitFor("both videos downloaded", () -> saved(500201) != null && saved(500201).getDownloadState() == DownloadManager.STATE_DOWNLOADED
                && saved(500202) != null && saved(500202).getDownloadState() == DownloadManager.STATE_DOWNLOADED);
        // A non-empty file at the saved path shows bytes were written. The lesson title copied
        // into the row must also appear in the my-downloads list.
        assertTrue(new File(saved(500202).getPath()).length() > 0);
        assertEquals("石膏头像写生", saved(500202).getLessontitle());
        waitText(mine, "石膏头像写生");
        // The controller built in this test is closed explicitly, in pause, stop, destroy order.
        c.pause().stop().destroy();
    }

    @Test
    public void buyingAPaidVideoCreatesAnUnpaidOrderForIt() {
        loginAs(NEW_STUDENT);
        // Opened in BUY_PAGER mode for lesson 5003 with video 500302 chosen, so the page lists
        // that video and its total.
        LessonDownloadActivity buy = start(LessonDownloadActivity.class, intent(LessonDownloadActivity.class)
                .putExtra("from_type", LessonDownloadActivity.BUY_PAGER).putExtra("lessonid", "5003").putExtra("coursevideoid", "500302"));
        waitText(buy, "高分试卷");
        waitText(buy, "共¥9.90");
        buy.findViewById(R.id.tv_right_delet).performClick();
        // The order is looked up by uid 1003 and must name video 500302 with status "0". The pay
        // screen is only started, never paid.
        waitFor("the order", () -> AppTest.store().find("orders", "uid", "1003") != null);
        Map<String, Object> order = AppTest.store().find("orders", "uid", "1003");
        assertEquals("500302", order.get("subjectid"));
        assertEquals("0", order.get("status"));
        started(buy, PayActivity.class);
    }
}
