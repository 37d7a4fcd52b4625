/*
 * Exercises the free correction submit screen as a student. open() starts it as Home's button does
 * and waits for the recommended teachers. answer() replays a return from a started screen between
 * pause and resume, and pickDrawing and chooseCategory use it for the picker, crop and catalog
 * screens. publish() waits until the title button is enabled and then taps it. The tests check the
 * stored correction, the order of the validation toasts, and that a used-up free correction keeps
 * submit off.
 */
package com.app.meiyuan.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.app.meiyuan.R;
import com.app.meiyuan.multi_image_selector.MultiImageSelectorActivity;
import com.app.meiyuan.stub.Json;
import com.app.meiyuan.testsupport.AppTest;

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
import static com.app.meiyuan.testsupport.Screens.root;
import static com.app.meiyuan.testsupport.Screens.started;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static com.app.meiyuan.testsupport.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Submitting a drawing to a free teacher, and the checks before it goes out. */
@RunWith(RobolectricTestRunner.class)
public class WorkSubmitTest {
    /**
     * Both are fields because the helpers share them: the controller drives pause and resume, and
     * the activity supplies the views.
     */
    private ActivityController<WorkSubmitActivity> controller;
    private WorkSubmitActivity submit;

    @Before
    public void setUp() {
        AppTest.start();
        loginAs(STUDENT);
    }

    /** the screen as Home's "求改画" button opens it, with the recommended teachers loaded */
    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkSubmitActivity.class)
                .putExtra("fromwhere", WorkSubmitActivity.TEACHER_STATUS_HOME);
        controller = Robolectric.buildActivity(WorkSubmitActivity.class, intent).setup();
        submit = controller.get();
        // Waiting for a teacher's name means the recommended-teacher grid is filled before any
        // test touches it.
        waitText(submit, "李老师");
    }

    /** the answer of a screen this one started for a result, as the user returns from it */
    private void answer(Class<? extends Activity> screen, int resultCode, Intent data) {
        // started() finds the intent the screen launched for that class, which receiveResult needs
        // as the request it answers.
        Intent request = started(submit, screen);
        controller.pause();
        shadowOf(submit).receiveResult(request, resultCode, data);
        controller.resume();
    }

    /** a 600x800 drawing picked in the gallery and kept as it is on the crop screen */
    private void pickDrawing() throws Exception {
        File png = File.createTempFile("drawing", ".png");
        ImageIO.write(new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB), "png", png);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png.getAbsolutePath());
        View add = root(submit).findViewById(R.id.item_picture_imv);
        add.performClick();
        answer(MultiImageSelectorActivity.class, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        answer(PictureCorpActivity.class, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PictureCorpActivity.LIST_RESULT, paths));
        // status is static, so the photo count is read from the class. One photo means the drawing
        // is ready to submit.
        AppTest.waitFor("the compressed drawing", () -> WorkSubmitActivity.status.photos.size() == 1);
    }

    private void chooseCategory() {
        submit.findViewById(R.id.ly_chose_fenlei).performClick();
        answer(ChooseCorrectCatalogActivity.class, Activity.RESULT_OK,
                new Intent().putExtra("top_catalog", "素描").putExtra("second_catalog", "静物"));
        // The category line shows the top and second catalog names joined by three spaces.
        waitText(submit, "素描   静物");
    }

    private void publish() {
        // Submit can be disabled while data loads, so the tap waits until the button is enabled.
        AppTest.waitFor("submit enabled", () -> submit.findViewById(R.id.tv_titlebar_right).isEnabled());
        submit.findViewById(R.id.tv_titlebar_right).performClick();
    }

    @Test
    public void aDrawingGoesToTheChosenTeacher() throws Exception {
        open();
        pickDrawing();
        chooseCategory();
        GridView teachers = (GridView) submit.findViewById(R.id.teacher_grid);
        // Position 0 picks the first recommended teacher, whose uid the assertion below expects to
        // be 1040.
        teachers.performItemClick(null, 0, 0);
        ((EditText) submit.findViewById(R.id.pic_intro)).setText("请老师看看明暗");
        publish();

        AppTest.waitFor("the screen closed", () -> submit.isFinishing());
        Map<String, Object> c = AppTest.store().list("corrections").get(0);
        assertEquals("1001", c.get("submituid"));
        assertEquals("1040", c.get("teacheruid"));
        assertEquals("请老师看看明暗", c.get("content"));
        // The catalog screen returned only names, yet the stored second catalog id is "42". So the
        // screen looks the id up from the chosen names.
        assertEquals("42", c.get("s_catalog_id"));
        // status is read as a Number, so the check holds whether the store keeps an Integer or a
        // Long.
        assertEquals(0, ((Number) c.get("status")).intValue());
    }

    @Test
    public void nothingGoesOutWithoutAPictureADescriptionACategoryOrATeacher() throws Exception {
        open();
        // The count is taken before the taps because the store already holds corrections. Only an
        // unchanged count proves nothing was sent.
        int before = AppTest.store().list("corrections").size();
        publish();
        // Each step supplies the piece reported missing before it and expects the next toast, in
        // this order: picture, description, category, teacher.
        waitToast("请选择图片");
        pickDrawing();
        publish();
        waitToast("作品描述不能为空");
        ((EditText) submit.findViewById(R.id.pic_intro)).setText("请老师看看明暗");
        publish();
        waitToast("请选择分类");
        chooseCategory();
        publish();
        waitToast("请选择批改老师");
        assertEquals(before, AppTest.store().list("corrections").size());
    }

    @Test
    public void withTodaysFreeCorrectionUsedAndNoCardsSubmitStaysOff() {
        // A stored correction is copied rather than edited, so 4003 stays as it was. The copy gets
        // a new id, the current time in seconds and the "free" use mark, which makes today's free
        // correction look used.
        Map<String, Object> used = Json.copy(AppTest.store().find("corrections", "correctid", "4003"));
        used.put("correctid", "4099");
        used.put("ctime", String.valueOf(System.currentTimeMillis() / 1000));
        used.put("_use", "free");
        AppTest.store().list("corrections").add(used);
        open();
        waitText(submit, "今天的免费次数已用完");
        assertFalse(submit.findViewById(R.id.tv_titlebar_right).isEnabled());
        assertTrue(submit.findViewById(R.id.correct_remind_view).getVisibility() == View.VISIBLE);
    }
}
