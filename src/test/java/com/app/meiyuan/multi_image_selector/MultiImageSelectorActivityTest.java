/*
 * Runs MultiImageSelectorActivity under Robolectric against a fake MediaStore provider whose rows
 * come from GALLERY, a static list of files made in a temporary folder. setUp fills GALLERY and
 * registers the provider before any screen starts. start builds the activity and then polls the
 * main looper until the grid has rows, because they arrive after setup returns. clickCell taps
 * grid positions the way a user would. The cases cover multi-select with a limit and a camera
 * cell, object mode returning Content items, and single mode finishing on the first tap.
 */
package com.app.meiyuan.multi_image_selector;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.CommenUsePhotoObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picker lists the gallery's images and hands the chosen ones back as the callers read them:
 * paths under "select_result" in string mode, CommenUsePhotoObject.Content items in object mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MultiImageSelectorActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Static because Robolectric creates the provider itself, so the provider can reach the test's
     * paths only through shared state. setUp clears it so paths from one case don't leak into the
     * next.
     */
    private static final List<String> GALLERY = new ArrayList<>();

    public static class FakeMediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query returns one row per GALLERY path, whatever the selection or sort order,
            // using the projection the activity asked for. Each row's values are placed as path,
            // file name and 0, in that column order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : GALLERY) {
                cursor.addRow(new Object[]{path, new File(path).getName(), 0L});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Three real files plus one listed path that is never created, so the grid must show three
     * images and drop the missing one.
     */
    @Before
    public void setUp() throws Exception {
        GALLERY.clear();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            GALLERY.add(folder.newFile(name).getAbsolutePath());
        }
        // a path the gallery lists but that is gone from disk is not offered
        GALLERY.add(new File(folder.getRoot(), "gone.jpg").getAbsolutePath());
        // Registers the fake under MediaStore's authority so the activity's media queries resolve
        // to it. This must happen before start builds the activity.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * setup() drives the activity to resumed. The loop then idles the main looper in 10 ms steps,
     * up to 200 times (about 2 s), until the grid adapter has rows. If none arrive, the activity
     * is returned with an empty grid.
     */
    private MultiImageSelectorActivity start(Intent intent) throws InterruptedException {
        MultiImageSelectorActivity activity = Robolectric.buildActivity(MultiImageSelectorActivity.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.mis_grid);
        for (int i = 0; i < 200 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static void clickCell(Activity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.mis_grid);
        // Performs an item click with a null view on the grid. Position and id are both the
        // adapter position, which includes the camera cell when shown.
        grid.performItemClick(null, position, position);
    }

    @Test
    public void multiSelectReturnsChosenPathsUpToTheLimit() throws Exception {
        Intent intent = new Intent();
        // select_count_mode 1 is multi mode. default_list preselects a.jpg, so it counts toward
        // the limit of 2.
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 2);
        intent.putExtra("select_count_mode", 1);
        intent.putStringArrayListExtra("default_list", new ArrayList<>(Arrays.asList(GALLERY.get(0))));
        MultiImageSelectorActivity activity = start(intent);

        // camera cell first, then the three files that exist
        assertEquals(4, ((GridView) activity.findViewById(R.id.mis_grid)).getAdapter().getCount());
        // Position 0 is the camera and 1 is a.jpg, so 2 is b.jpg. With the preselected file this
        // reaches the limit of two.
        clickCell(activity, 2);
        clickCell(activity, 3); // over the limit of 2: ignored
        activity.findViewById(R.id.mis_commit).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result keeps the preselected path first, then b.jpg; c.jpg never got in.
        assertEquals(Arrays.asList(GALLERY.get(0), GALLERY.get(1)),
                shadow.getResultIntent().getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void objectModeKeepsLibraryPicksAndWrapsGalleryPaths() throws Exception {
        CommenUsePhotoObject.Content library = new CommenUsePhotoObject.Content();
        library.rid = "77";
        ArrayList<CommenUsePhotoObject.Content> origin = new ArrayList<>(Arrays.asList(library));
        Intent intent = new Intent();
        intent.putExtra("show_camera", false);
        intent.putExtra("max_select_count", 3);
        intent.putExtra("select_count_mode", 1);
        // select_list_mode 4 returns Content objects, and default_list then carries Content items
        // rather than paths.
        intent.putExtra("select_list_mode", 4);
        intent.putExtra("default_list", origin);
        MultiImageSelectorActivity activity = start(intent);

        // Without a camera cell, position 1 is b.jpg.
        clickCell(activity, 1);
        activity.findViewById(R.id.mis_commit).performClick();

        List<CommenUsePhotoObject.Content> result = (List<CommenUsePhotoObject.Content>)
                shadowOf(activity).getResultIntent().getSerializableExtra(MultiImageSelector.EXTRA_RESULT);
        // The library item passes through untouched and leads the list. The gallery pick is
        // appended as a new Content with no rid and its path in img.t.url.
        assertEquals(2, result.size());
        assertEquals("77", result.get(0).rid);
        assertNull(result.get(1).rid);
        assertEquals(GALLERY.get(1), result.get(1).img.t.url);
    }

    @Test
    public void singleModeReturnsAtOnce() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("show_camera", false);
        // select_count_mode 0 is single mode: the tap itself sets the result and finishes, with no
        // commit button.
        intent.putExtra("select_count_mode", 0);
        MultiImageSelectorActivity activity = start(intent);

        // Without a camera cell, position 2 is c.jpg.
        clickCell(activity, 2);
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(GALLERY.get(2)),
                shadowOf(activity).getResultIntent().getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT));
    }
}
