package com.app.meiyuan.mvp.framework.ui.personal;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.app.meiyuan.R;
import com.app.meiyuan.mvp.utils.collection.CollectionControllerUtils;
import com.app.meiyuan.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The collect button that content screens put on an item: collect into a folder, then uncollect. */
@RunWith(RobolectricTestRunner.class)
public class CollectButtonTest {

    @Before
    public void setUp() {
        AppTest.start();
    }

    @Test
    public void collectsALessonIntoAFolderAndUncollectsIt() {
        loginAs(STUDENT);
        Activity lesson = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView button = new ImageView(lesson);
        new CollectionControllerUtils(lesson, button).bind("5002", "7", 0);

        button.performClick();
        AppTest.waitFor("the folder dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.collection_add_recycler) != null);
        RecyclerView folders = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.collection_add_recycler);
        AppTest.waitFor("my folders", () -> view(folders, "素描参考") != null);
        view(folders, "素描参考").performClick();
        AppTest.waitFor("the favourite", () -> !AppTest.store().filter("favorites", "tid", "5002").isEmpty()
                && shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.ic_zp_shoucang_h);
        List<Map<String, Object>> saved = AppTest.store().filter("favorites", "tid", "5002");
        assertEquals("701", saved.get(0).get("folderid"));
        assertEquals("石膏头像写生", ((Map<?, ?>) saved.get(0).get("course_info")).get("title"));

        button.performClick();
        AppTest.waitFor("the uncollect", () -> AppTest.store().filter("favorites", "tid", "5002").isEmpty()
                && shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.ic_zp_shoucang_n && button.isEnabled());
    }

    @Test
    public void onlyTheFolderTappedLastShowsSelected() {
        loginAs(STUDENT);
        Activity lesson = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView button = new ImageView(lesson);
        new CollectionControllerUtils(lesson, button).bind("5001", "7", 0); // in a folder already: each add fails

        button.performClick();
        AppTest.waitFor("the folder dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.collection_add_recycler) != null);
        RecyclerView folders = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.collection_add_recycler);
        AppTest.waitFor("my folders", () -> view(folders, "色彩") != null);
        int shown = ShadowDialog.getShownDialogs().size();
        view(folders, "素描参考").performClick();
        view(folders, "色彩").performClick();
        // each refusal fetches the folders again and shows the dialog once more
        AppTest.waitFor("both refusals", () -> ShadowDialog.getShownDialogs().size() == shown + 2);
        assertFalse(view(folders, "素描参考").isSelected());
        assertTrue(view(folders, "色彩").isSelected());
    }
}
