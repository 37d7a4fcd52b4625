/*
 * Tests the example-picture album of the account that loginAs signs in before each test. One test
 * deletes a chosen picture from a folder in manage mode. The other adds a gallery picture to an
 * empty folder under a chosen category. Folders are opened by clicking the parent of their
 * name-and-count label, and results are read from teacher_pics records by folderid. Adding needs
 * the screen's catalog loaded first and then two results fed back in turn with receiveResult:
 * gallery, then catalog.
 */
package com.app.meiyuan.ui.personal.materialalbum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.meiyuan.R;
import com.app.meiyuan.multi_image_selector.MultiImageSelectorActivity;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.publish.ChooseCorrectCatalogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.root;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.started;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's album of example pictures. */
@RunWith(RobolectricTestRunner.class)
public class ExampleAlbumTest {

    @Before
    public void setUp() {
        AppTest.start();
        loginAs("13800000050");
    }

    @Test
    public void myFoldersOpenOnTheirPicturesAndChosenOnesAreDeleted() {
        MyImageExampleActivity album = start(MyImageExampleActivity.class);
        ((View) waitText(album, "素描范例图（3个）").getParent()).performClick();
        MyImageExampleDetailActivity folder = next(album, MyImageExampleDetailActivity.class);
        // 管理 switches the folder into manage mode, where tapping a picture selects it.
        waitText(folder, "管理").performClick();
        RecyclerView grid = (RecyclerView) folder.findViewById(R.id.grid_view);
        root(folder);
        // the first cell is now the add cell, the next one the newest picture
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Deletes the selected picture: folder 5801 goes from the 3 pictures its label showed to
        // 2, and the one removed is rid 5901.
        folder.findViewById(R.id.rl_exphoto_del).performClick();
        AppTest.waitFor("the picture deleted", () -> AppTest.store().filter("teacher_pics", "folderid", "5801").size() == 2);
        assertNull(AppTest.store().find("teacher_pics", "rid", "5901"));
    }

    @Test
    public void picturesFromTheGalleryJoinTheFolderOfTheChosenCategory() throws Exception {
        MyImageExampleActivity album = start(MyImageExampleActivity.class);
        ((View) waitText(album, "色彩范例图（0个）").getParent()).performClick();
        MyImageExampleDetailActivity folder = next(album, MyImageExampleDetailActivity.class);
        // An empty folder shows the add_images button, which is the sign the folder has loaded
        // with no pictures.
        AppTest.waitFor("the empty folder", () -> folder.findViewById(R.id.add_images).getVisibility() == View.VISIBLE);
        // the screen looks the chosen category's ids up in the catalog it asks for when it opens
        AppTest.waitFor("the catalog", () -> ReflectionHelpers.getField(folder, "correctCatalogObject") != null);
        // add_images starts MultiImageSelectorActivity, which is checked below before its result
        // is fed back.
        folder.findViewById(R.id.add_images).performClick();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "still_life.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 60 by 80 PNG, so the path returned as the gallery's choice points at
            // an image file.
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent gallery = started(folder, MultiImageSelectorActivity.class);
        // Once the selected path comes back in select_result, the screen asks for a category by
        // starting ChooseCorrectCatalogActivity.
        shadowOf(folder).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        Intent catalog = started(folder, ChooseCorrectCatalogActivity.class);
        // The names 色彩 and 水粉静物 are looked up in the loaded catalog, which gives f_catalog_id 1
        // and s_catalog_id 11 on the stored picture.
        shadowOf(folder).receiveResult(catalog, Activity.RESULT_OK,
                new Intent().putExtra("top_catalog", "色彩").putExtra("second_catalog", "水粉静物"));
        // Folder 5802 goes from 0 pictures to 1.
        AppTest.waitFor("the picture added", () -> AppTest.store().filter("teacher_pics", "folderid", "5802").size() == 1);
        Map<String, Object> pic = AppTest.store().filter("teacher_pics", "folderid", "5802").get(0);
        assertEquals("1", pic.get("f_catalog_id"));
        assertEquals("11", pic.get("s_catalog_id"));
    }
}
