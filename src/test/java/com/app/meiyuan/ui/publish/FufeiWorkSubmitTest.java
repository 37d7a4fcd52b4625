/*
 * Checks the paid correction submit screen as a student. The first test opens the screen as a paid
 * teacher's card does and feeds it a picture, a crop result and a catalog through faked activity
 * results, then submits. It follows the intent sent to PayActivity back to the stored order, and
 * checks how the correction and the order link and that the order is still unpaid. The second test
 * removes the recommended teacher from the store, opens the screen from Home, and picks a teacher
 * through the chooser's result. It expects the fee on the submit label.
 */
package com.app.meiyuan.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.app.meiyuan.R;
import com.app.meiyuan.multi_image_selector.MultiImageSelectorActivity;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.pay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.started;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Paying a chosen teacher for a correction; the order is left unpaid for the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class FufeiWorkSubmitTest {

    @Before
    public void setUp() {
        AppTest.start();
        loginAs(STUDENT);
    }

    @Test
    public void aPaidCorrectionWaitsForItsOrder() throws Exception {
        // as a paid teacher's card in the correction list opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FufeiWorkSubmitActivity.class)
                .putExtra("teacher_id", "1002").putExtra("teacher_name", "王老师").putExtra("correct_fee", 10)
                .putExtra("issketch", "1").putExtra("isdrawing", "1").putExtra("iscolor", "0").putExtra("isdesign", "0")
                .putExtra("fromwhere", FufeiWorkSubmitActivity.TEACHER_STATUS_CORRECT);
        // setup() runs the screen up to resumed, so it is visible before its text is waited on.
        // The controller is kept so the test can pause and resume the screen around the faked
        // results.
        ActivityController<FufeiWorkSubmitActivity> controller = Robolectric.buildActivity(FufeiWorkSubmitActivity.class, intent).setup();
        FufeiWorkSubmitActivity submit = controller.get();
        // The label is built from the int correct_fee extra, so 10 becomes this text.
        waitText(submit, "￥10 提交");

        File png = File.createTempFile("drawing", ".png");
        // A real PNG file is written because the screen reads and compresses the picked file. A
        // blank 600x800 RGB image is enough.
        ImageIO.write(new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB), "png", png);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png.getAbsolutePath());
        submit.findViewById(R.id.item_picture_imv).performClick();
        // The screen is paused before the results arrive and resumed after, as happens when the
        // user returns from another screen. onActivityResult runs while the screen is not resumed.
        controller.pause();
        // started() gives the intent the screen launched for the picker. Answering it must make
        // the screen launch the crop screen, which the next line answers with the same path.
        shadowOf(submit).receiveResult(started(submit, MultiImageSelectorActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
        shadowOf(submit).receiveResult(started(submit, PictureCorpActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PictureCorpActivity.LIST_RESULT, paths));
        submit.findViewById(R.id.ly_chose_fenlei).performClick();
        shadowOf(submit).receiveResult(started(submit, ChooseCorrectCatalogActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("top_catalog", "素描").putExtra("second_catalog", "石膏像"));
        controller.resume();
        // status is a static field on the activity, so the wait reads the class's shared photo
        // list. One entry means the single picture has been processed.
        AppTest.waitFor("the compressed drawing", () -> FufeiWorkSubmitActivity.status.photos.size() == 1);
        ((EditText) submit.findViewById(R.id.pic_intro)).setText("想请王老师看看");
        submit.findViewById(R.id.tv_titlebar_right).performClick();

        Intent pay = started(submit, PayActivity.class);
        // The new correction is read from index 0. Its teacher and fee must come from the intent
        // extras, and the int extra 10 is stored as the string "10".
        Map<String, Object> c = AppTest.store().list("corrections").get(0);
        assertEquals("1002", c.get("teacheruid"));
        assertEquals("10", c.get("correct_fee"));
        // The pay screen gets the new order's id as the "orderId" extra, which is how the test
        // finds the stored order.
        Map<String, Object> order = AppTest.store().find("orders", "orderid", pay.getStringExtra("orderId"));
        assertEquals("5", order.get("subjecttype"));
        // subjectid ties the order back to the correction, and status "0" is the unpaid state that
        // the pay screen is left to settle.
        assertEquals(c.get("correctid"), order.get("subjectid"));
        assertEquals("0", order.get("status"));
    }

    @Test
    public void aTeacherIsChosenFromHomeWhenNoneIsRecommended() {
        // no paid teacher to recommend when Home's button opens the screen
        AppTest.store().list("correct_teachers").remove(AppTest.store().find("correct_teachers", "uid", "1002"));
        // With uid 1002 gone from correct_teachers, the screen has no teacher to prefill. The fee
        // only appears after the chooser answers.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FufeiWorkSubmitActivity.class)
                .putExtra("fromwhere", FufeiWorkSubmitActivity.TEACHER_STATUS_HOME);
        ActivityController<FufeiWorkSubmitActivity> controller = Robolectric.buildActivity(FufeiWorkSubmitActivity.class, intent).setup();
        FufeiWorkSubmitActivity submit = controller.get();
        AppTest.settle();

        submit.findViewById(R.id.ly_chose_teacher).performClick();
        controller.pause();
        // The chooser answers with result code 234, not RESULT_OK, and sends its fee as the string
        // "10" instead of the int used in the first test. The label must still read the same.
        shadowOf(submit).receiveResult(started(submit, ChoseFufeiCorrectTeacherActivity.class), 234, new Intent()
                .putExtra("teacherid", "1002").putExtra("teachername", "王老师").putExtra("correct_fee", "10")
                .putExtra("issketch", "1").putExtra("isdrawing", "1").putExtra("iscolor", "0").putExtra("isdesign", "0"));
        controller.resume();
        waitText(submit, "￥10 提交");
    }
}
