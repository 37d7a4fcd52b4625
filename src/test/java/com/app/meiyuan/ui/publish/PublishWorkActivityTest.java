/*
 * Drives the publish screen as a logged-in student. Helpers feed a picture through the picker and
 * crop results, open the catalog screen once its data is ready and return its result, and tap the
 * title-bar button. One test publishes and reads the stored work, then takes the sticky tab event
 * the screen left behind. The other taps publish after each missing piece, checks each toast, and
 * checks that no work was stored.
 */
package com.app.meiyuan.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.app.meiyuan.R;
import com.app.meiyuan.account.RemarkTurnEvent;
import com.app.meiyuan.testsupport.AppTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a work, its pictures uploaded first, with its catalog; the screen checks for
 * a picture, a description and a catalog before sending anything.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishWorkActivityTest {

    /**
     * TemporaryFolder gives each test its own directory for the picture and removes it after the
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PublishWorkActivity publish;

    @Before
    public void setUp() {
        AppTest.start();
        loginAs(STUDENT);
        // The screen is built after the login, so it is created for the student.
        publish = Robolectric.buildActivity(PublishWorkActivity.class).setup().get();
    }

    /** the add tile opens the picker; the picked picture goes through the crop screen */
    private void pickPicture() throws Exception {
        File png = folder.newFile("work.png");
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", png);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png.getAbsolutePath());
        publish.findViewById(R.id.item_picture_imv).performClick();
        // getNextStartedActivity takes the launched intents off in order. The first call returns
        // the picker, and the second must return the crop screen.
        Intent picker = shadowOf(publish).getNextStartedActivity();
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        Intent crop = shadowOf(publish).getNextStartedActivity();
        assertEquals(PictureCorpActivity.class.getName(), crop.getComponent().getClassName());
        shadowOf(publish).receiveResult(crop, Activity.RESULT_OK, new Intent().putStringArrayListExtra("caeraList", paths));
        // The tile counter is waited for rather than read at once, because the picture is taken in
        // after the results have been handled.
        AppTest.waitFor("the picture tile", () -> "图 1".equals(((android.widget.TextView) publish.findViewById(R.id.item_picture_num)).getText().toString()));
    }

    /** the catalog screen, given the catalog once it loaded; its first choice is confirmed */
    private void chooseCatalog() {
        // A one-element array lets the lambda hand back the intent it got, because captured locals
        // must be effectively final.
        Intent[] open = new Intent[1];
        AppTest.waitFor("the catalog", () -> {
            // Each try taps the category row again and takes the new intent. Until the catalog has
            // loaded, that intent has no "catalogObject", so the wait tries again.
            publish.findViewById(R.id.ll_pub_category).performClick();
            open[0] = shadowOf(publish).getNextStartedActivity();
            return open[0].hasExtra("catalogObject");
        });
        // The chooser is built from the same intent the publish screen sent, so it receives the
        // same catalog object.
        ChooseWorkCatalogActivity chooser = Robolectric.buildActivity(ChooseWorkCatalogActivity.class, open[0]).setup().get();
        chooser.findViewById(R.id.tv_titlebar_right).performClick();
        // Finishing shows that the confirm tap set a result. Its code and data are then delivered
        // back to the publish screen, as the system would on return.
        assertTrue(chooser.isFinishing());
        shadowOf(publish).receiveResult(open[0], shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    private void tapPublish() {
        publish.findViewById(R.id.tv_titlebar_right).performClick();
    }

    @Test
    public void publishesTheWorkWithItsPictureAndCatalog() throws Exception {
        pickPicture();
        chooseCatalog();
        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("我的石膏像");
        tapPublish();
        // The work is stored under the student's uid 1001, so the wait ends once the upload and
        // publish have reached the store.
        AppTest.waitFor("the work to be published", () -> AppTest.store().find("tweets", "uid", "1001") != null);
        Map<String, Object> work = AppTest.store().find("tweets", "uid", "1001");
        assertEquals("我的石膏像", work.get("content"));
        assertEquals("素描", work.get("f_catalog"));
        assertEquals("石膏像", work.get("s_catalog"));
        assertEquals(1, ((List<?>) work.get("imgs")).size());
        AppTest.waitFor("the screen to close", publish::isFinishing);
        // removeStickyEvent both returns the posted RemarkTurnEvent and clears it from the shared
        // default bus. The screen must have asked for tab 1.
        assertEquals(1, EventBus.getDefault().removeStickyEvent(RemarkTurnEvent.class).currentTab);
    }

    @Test
    public void checksPictureDescriptionAndCatalogFirst() throws Exception {
        // The checks run in a fixed order, picture first, so each tap reports only the first
        // missing piece.
        tapPublish();
        assertEquals("必须添加至少一张照片", ShadowToast.getTextOfLatestToast());
        pickPicture();
        tapPublish();
        assertEquals("请填写作品简介", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("我的石膏像");
        tapPublish();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        // An empty filter for uid 1001 shows that none of the refused taps stored a work.
        assertTrue(AppTest.store().filter("tweets", "uid", "1001").isEmpty());
    }
}
