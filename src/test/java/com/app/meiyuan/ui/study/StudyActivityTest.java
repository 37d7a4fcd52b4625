/*
 * Checks the home tab's content against the test store. homeTab starts HomeActivity, takes the
 * StudyActivity it hosts under the STUDY_ACTIVITY tag, and waits until the live name is filled,
 * which stands for the home data having arrived. Sections that fill later are awaited on their
 * own. Tests that change store records do so before homeTab, so the first load already sees the
 * change.
 */
package com.app.meiyuan.ui.study;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.testsupport.Screens;
import com.app.meiyuan.ui.lesson.material.MaterialFragment;
import com.app.meiyuan.ui.welcome.HomeActivity;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page (tab 0) and its grid of features. */
@RunWith(RobolectricTestRunner.class)
public class StudyActivityTest {
    @Rule
    public Screens screens = new Screens();

    private StudyActivity homeTab() {
        HomeActivity home = start(HomeActivity.class);
        StudyActivity study = (StudyActivity) home.getLocalActivityManager().getActivity("STUDY_ACTIVITY");
        AppTest.waitFor("home data", () -> text(study, R.id.zhibo_name).length() > 0);
        return study;
    }

    /**
     * Returns an empty string for a missing view, so polling conditions read as not yet met
     * instead of throwing while a layout is still absent.
     */
    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    @Test
    public void homeShowsBannerRecommendedCourseAndSections() {
        StudyActivity study = homeTab();
        assertEquals("素描直播：头像结构", text(study, R.id.zhibo_name));
        AppTest.waitFor("recommended course", () -> "北京联考素描解析".equals(text(study, R.id.video_title)));
        assertEquals(View.VISIBLE, study.findViewById(R.id.layout_ability_adv).getVisibility());
        assertEquals("水粉苹果", text(study, R.id.ab_follow_title1));
        assertEquals("素描基础教程", text(study, R.id.book_name_1));
        assertEquals(View.GONE, study.findViewById(R.id.correct_task_layout).getVisibility());
    }

    @Test
    public void homeShowsAnArticleWithoutPicturesAndNoFollowDrawLessons() {
        // Lecture 8805 gets an empty img list and the follow lessons are removed before the page
        // loads, to reach the article-without-pictures layout and the empty follow-draw case.
        AppTest.store().find("lectures", "newsid", "8805").put("img", new ArrayList<>());
        AppTest.store().list("follow_lessons").clear();
        StudyActivity study = homeTab();
        AppTest.waitFor("the books below", () -> "素描基础教程".equals(text(study, R.id.book_name_1)));
        assertEquals("素描线条的排列", text(study, R.id.iv_ability_title));
        assertEquals(View.GONE, study.findViewById(R.id.layout_ability_step).getVisibility());
    }

    @Test
    public void teacherSeesWaitingCorrectionsCard() {
        loginAs("13800000040");
        StudyActivity study = homeTab();
        AppTest.waitFor("task card", () -> study.findViewById(R.id.correct_task_layout).getVisibility() == View.VISIBLE);
        // Counts this teacher's corrections with status "0"; String.valueOf lets a status stored
        // as a number or as a string compare alike. With three such records the card must read
        // 你有3个未批改待完成.
        int waiting = 0;
        for (Map<String, Object> c : AppTest.store().filter("corrections", "teacheruid", "1040")) {
            if ("0".equals(String.valueOf(c.get("status")))) waiting++;
        }
        assertEquals("你有" + waiting + "个未批改待完成", text(study, R.id.correct_task_count));
    }

    @Test
    public void gridTileOpensPictureLibrary() {
        StudyActivity study = homeTab();
        GridView grid = study.findViewById(R.id.classify_gridview);
        assertEquals("图库", grid.getAdapter().getItem(3));
        // Tile 3 is clicked on the view its adapter builds, not through the grid's item click.
        grid.getAdapter().getView(3, null, grid).performClick();
        Intent intent = started(study, CommonViewActivity.class);
        assertEquals("MaterialFragment", intent.getStringExtra("tag"));

        // The intent the tile started is reused to build CommonViewActivity, checking that its tag
        // extra picks both the title and the fragment.
        CommonViewActivity common = start(CommonViewActivity.class, intent);
        assertEquals("图库", text(common, R.id.tv_titlebar_title));
        assertTrue(common.getSupportFragmentManager().findFragmentByTag("MaterialFragment") instanceof MaterialFragment);
    }
}
