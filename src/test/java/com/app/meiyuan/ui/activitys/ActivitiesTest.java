/*
 * Robolectric tests for the activity and exam screens, run as a logged-in STUDENT that setUp
 * prepares before each test. Each test starts a screen through the Screens helpers, acts on its
 * views, and follows the intents it starts to the next screen. It then checks either the extras of
 * the last started intent or the records that AppTest.store() holds after a submission. A screen's
 * result is delivered by hand through shadowOf(...).callOnActivityResult or receiveResult, because
 * nothing here runs the screen that would produce it.
 */
package com.app.meiyuan.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.app.meiyuan.R;
import com.app.meiyuan.multi_image_selector.MultiImageSelector;
import com.app.meiyuan.social.ShareActivity;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.study.ActivityDetialActivity;
import com.app.meiyuan.ui.study.ActivityListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.intent;
import static com.app.meiyuan.testsupport.Screens.link;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.started;
import static com.app.meiyuan.testsupport.Screens.tap;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static com.app.meiyuan.testsupport.Screens.waitToast;
import static com.app.meiyuan.testsupport.Screens.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing activities and joining a test with a drawing. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    @Before
    public void setUp() {
        AppTest.start();
        loginAs(STUDENT);
    }

    @Test
    public void activityListLeadsToTheDetailAndItsSignUp() {
        ActivityListActivity list = start(ActivityListActivity.class);
        // Waiting for an item marked 已结束 first means the list has loaded before the tap below
        // looks for its entry.
        waitText(list, "已结束");
        tap(waitText(list, "春季写生活动"));
        ActivityDetialActivity detail = next(list, ActivityDetialActivity.class);
        waitText(detail, "我要报名").performClick();
        // started returns the intent the detail screen launched without running the web screen, so
        // only its url extra is checked.
        Intent web = started(detail, ActivityWebViewActivity.class);
        assertEquals(AppTest.url() + "/files/signup.html?newsid=601", web.getStringExtra("url"));
    }

    @Test
    public void joiningATestAsksForASharingFirst() {
        PracticeTestActivity test = start(PracticeTestActivity.class, new Intent(RuntimeEnvironment.getApplication(), PracticeTestActivity.class)
                .putExtra("lkid", "501").putExtra("url", AppTest.url() + "/files/exam.html?lkid=501"));
        // btn_join is clicked only once it has a click listener; clicking earlier would run no
        // handler and no share screen would start.
        AppTest.waitFor("the test", () -> test.findViewById(R.id.btn_join).hasOnClickListeners());
        test.findViewById(R.id.btn_join).performClick();
        ShareActivity share = next(test, ShareActivity.class);
        share.findViewById(R.id.btn_cancle).performClick();
        // Cancelling ends the share screen; this test checks only that it is finishing, not what
        // the test screen does next.
        assertTrue(share.isFinishing());
    }

    @Test
    public void aDrawingHandedInToAnActivityIsStored() throws IOException {
        String url = AppTest.url() + "/files/activity.html?newsid=601";
        ActivityDetialActivity detail = start(ActivityDetialActivity.class, intent(ActivityDetialActivity.class)
                .putExtra("weburl", url).putExtra("newsid", "601"));
        // The submit link is taken from the html of the page at url and tapped inside
        // detail.webView. The intent this makes the detail screen start is then fed to start, so
        // DKSubmitActivity gets the same extras.
        tap(detail.webView, link(web(url), "dkcorrect/submit"));
        DKSubmitActivity dk = start(DKSubmitActivity.class, shadowOf(detail).getNextStartedActivity());
        // A result with request code 111 hands over the two catalog extras; the stored f_catalog
        // is later expected to be 素描 from here.
        shadowOf(dk).callOnActivityResult(111, Activity.RESULT_OK, new Intent().putExtra("top_catalog", "素描").putExtra("second_catalog", "静物"));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dk.png");
        // A blank 400x400 RGB PNG is written to the cache dir, so the picture path handed over
        // below names a real image file.
        ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "png", picture);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        shadowOf(dk).callOnActivityResult(5, Activity.RESULT_OK, new Intent().putStringArrayListExtra("caeraList", paths));
        // DKSubmitActivity.status is static; the wait ends once its photos list holds exactly the
        // one picture.
        AppTest.waitFor("the picture", () -> DKSubmitActivity.status.photos.size() == 1);
        ((EditText) dk.findViewById(R.id.pic_intro)).setText("写生一张");
        dk.findViewById(R.id.tv_titlebar_right).performClick();
        // The screen finishing marks a completed submission; only after that is the dk_works
        // record for activityid 601 looked up.
        AppTest.waitFor("the success page", () -> dk.isFinishing());
        Map<String, Object> work = AppTest.store().find("dk_works", "activityid", "601");
        assertEquals("写生一张", work.get("content"));
        assertEquals("素描", work.get("f_catalog"));
        assertTrue(started(dk, ActivityWebViewActivity.class).getStringExtra("url").contains("activityid=601"));
    }

    @Test
    public void aDrawingHandedInForATestIsStored() throws IOException {
        UploadWorkActivity upload = start(UploadWorkActivity.class, new Intent(RuntimeEnvironment.getApplication(), UploadWorkActivity.class)
                .putExtra("lkid", "501"));
        upload.findViewById(R.id.tv_titlebar_right).performClick();
        // Submitting before any personal info is given is refused with this toast.
        waitToast("请填写个人信息");

        upload.findViewById(R.id.tv_user_info).performClick();
        UploadWorkInfoActivity info = next(upload, UploadWorkInfoActivity.class);
        info.findViewById(R.id.tv_ok).performClick();
        // With the name still empty, tv_ok is refused with a toast and no result is set yet.
        waitToast("姓名不能为空");
        ((EditText) info.findViewById(R.id.ed_name)).setText("小明");
        ((EditText) info.findViewById(R.id.ed_school)).setText("北京一中");
        info.findViewById(R.id.rtn_gaosan).performClick();
        info.findViewById(R.id.tv_ok).performClick();
        // The result intent that info set is delivered to upload by hand, matched against an
        // intent for UploadWorkInfoActivity.
        shadowOf(upload).receiveResult(new Intent(upload, UploadWorkInfoActivity.class), Activity.RESULT_OK, shadowOf(info).getResultIntent());
        // The summary joins name, school and the grade chosen by rtn_gaosan, with two spaces
        // between each.
        waitText(upload, "小明  北京一中  高三");

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "work.png");
        // The source path is relative to the working directory the tests run in.
        Files.copy(new File("stubs/server/files/image.png").toPath(), picture.toPath());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        // MultiImageSelector's own request code and result key are used, so the screen handles
        // this as a picked-images result.
        shadowOf(upload).callOnActivityResult(MultiImageSelector.REQUEST_IMAGE, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths));
        upload.findViewById(R.id.tv_titlebar_right).performClick();
        waitToast("提交成功");
        Map<String, Object> paper = AppTest.store().find("exam_papers", "lkid", "501");
        // uid 1001 is the logged-in STUDENT's, the same uid CommentActivitiesTest expects on its
        // stored comment.
        assertEquals("1001", paper.get("uid"));
        assertEquals("高三", paper.get("grade"));
        // img is expected under /files/up/ of the stub url, the address of the uploaded picture.
        assertTrue(String.valueOf(paper.get("img")).startsWith(AppTest.url() + "/files/up/"));
    }
}
