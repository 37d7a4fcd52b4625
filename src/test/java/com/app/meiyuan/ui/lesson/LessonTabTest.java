package com.app.meiyuan.ui.lesson;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.account.CheckLessonTagEvent;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.lesson.video.LessonFragment;
import com.app.meiyuan.ui.lesson.video.LessonListFragment;
import com.app.meiyuan.ui.lesson.video.LessonRecommendFragment;
import com.app.meiyuan.ui.lesson.video.MoreLessonActivity;
import com.app.meiyuan.ui.welcome.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.AppTest.waitFor;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.root;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.text;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static com.app.meiyuan.testsupport.Screens.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The lesson tab, its recommendations and the lessons of a catalog. */
@RunWith(RobolectricTestRunner.class)
public class LessonTabTest {

    @Before
    public void setUp() {
        AppTest.start();
        wifi(true);
        loginAs(STUDENT);
    }

    private static LessonListFragment catalog(LessonFragment lessons, String fCatalogId) {
        for (Fragment f : lessons.getChildFragmentManager().getFragments()) {
            if (f instanceof LessonListFragment && fCatalogId.equals(f.getArguments().getString("mlevel"))) {
                return (LessonListFragment) f;
            }
        }
        return null;
    }

    @Test
    public void lessonTabShowsRecommendationsThenACatalog() {
        HomeActivity home = start(HomeActivity.class);
        home.checkTab(3);
        LessonActivity tab = (LessonActivity) home.getLocalActivityManager().getActivity("LESSON_ACTIVITY");
        LessonFragment lessons = (LessonFragment) tab.getSupportFragmentManager().findFragmentByTag("videoFragment");
        waitText(tab, "素描/几何体");
        waitText(tab, "素描几何体入门");

        // the home page's "more lessons" opens the 素描 tab (index 2: 推荐, 联考, 素描, 色彩)
        EventBus.getDefault().postSticky(new CheckLessonTagEvent(2));
        waitFor("the 素描 page", () -> catalog(lessons, "101") != null && catalog(lessons, "101").getView() != null);
        View page = catalog(lessons, "101").getView();
        waitText(page, "一招：高光处理");
        waitText(page, "素描几何体入门");
        assertNull(text(page, "北京联考素描解析"));

        // a sub-catalog from the drop-down narrows the list
        page.findViewById(R.id.rl_video_change).performClick();
        ListView types = (ListView) root(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView()).findViewById(R.id.type_list);
        types.performItemClick(types.getChildAt(2), 2, 2);
        waitText(page, "头像");
        waitFor("only 头像 lessons", () -> text(root(page), "素描几何体入门") == null);
        waitText(page, "石膏头像写生");
    }

    @Test
    public void theFeaturedCourseTeacherStaysOffTheFirstLiveCard() {
        for (Map<String, Object> live : AppTest.store().list("lives")) live.put("teacheruid", "1040");
        LessonActivity tab = start(LessonActivity.class);
        waitText(tab, "李老师");
        AppTest.settle();
        // the featured course answers again, now surely after the live recommendation
        for (Fragment f : tab.getSupportFragmentManager().findFragmentByTag("videoFragment").getChildFragmentManager().getFragments()) {
            if (f instanceof LessonRecommendFragment) ReflectionHelpers.callInstanceMethod(f, "sendZyRequest");
        }
        AppTest.settle();
        assertEquals("王老师", ((TextView) tab.findViewById(R.id.zy_video_teacher_name_tv)).getText().toString());
        assertEquals("李老师", ((TextView) tab.findViewById(R.id.tv_teacher_name)).getText().toString());
    }

    @Test
    public void moreOfARecommendedCatalogListsItsLessons() {
        LessonActivity tab = start(LessonActivity.class);
        waitText(tab, "素描/头像");
        View more = (View) waitText(tab, "素描/头像").getParent();
        more.findViewById(R.id.look_more_lesson).performClick();
        MoreLessonActivity list = next(tab, MoreLessonActivity.class);
        assertEquals("素描/头像", ((android.widget.TextView) list.findViewById(R.id.tv_titlebar_title)).getText().toString());
        waitText(list, "石膏头像写生");
        waitText(list, "一招：高光处理");
        assertNull(text(list.getWindow().getDecorView(), "素描几何体入门"));
    }
}
