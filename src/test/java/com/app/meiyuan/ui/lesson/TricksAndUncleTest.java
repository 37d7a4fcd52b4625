/*
 * Robolectric tests that open the trick-video screen and the help-uncle course screen, then check
 * which lesson titles each list shows and which lesson id a tapped row sends on in the LESSON_ID
 * extra. Before each test, setUp starts the test app, turns wifi on and logs in as the student.
 * The page helper finds a pager page by its fragment class and its "position" argument. Each check
 * first waits until that page's fragment has a view, then reads text from it.
 */
package com.app.meiyuan.ui.lesson;

import android.support.v4.app.Fragment;
import android.view.View;

import com.app.meiyuan.R;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.lesson.tricks.HotAndNewTricksListFragment;
import com.app.meiyuan.ui.lesson.tricks.PublishTricksListDetailActivity;
import com.app.meiyuan.ui.lesson.tricks.PublishTricksListFragment;
import com.app.meiyuan.ui.lesson.tricks.TricksActivity;
import com.app.meiyuan.ui.lesson.uncle.HelpUncleActivity;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.AppTest.waitFor;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.root;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.started;
import static com.app.meiyuan.testsupport.Screens.tap;
import static com.app.meiyuan.testsupport.Screens.text;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static com.app.meiyuan.testsupport.Screens.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The trick videos (newest, hottest, by subject) and the help-uncle course list. */
@RunWith(RobolectricTestRunner.class)
public class TricksAndUncleTest {

    @Before
    public void setUp() {
        AppTest.start();
        wifi(true);
        loginAs(STUDENT);
    }

    /**
     * Returns the first fragment of the given type that has a view and whose "position" argument
     * equals the given value. It returns null while the pager has not built that page yet, which
     * is why callers poll it inside waitFor before they call getView.
     */
    private static <F extends Fragment> F page(TricksActivity a, Class<F> type, int position) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null && f.getArguments().getInt("position") == position) return type.cast(f);
        }
        return null;
    }

    @Test
    public void browsesTrickVideosAndASubject() {
        TricksActivity tricks = start(TricksActivity.class);
        waitText(tricks, "最热");
        // Position 0 is the page the test treats as the newest tricks; it must exist with a view
        // before its text can be searched.
        waitFor("the newest page", () -> page(tricks, HotAndNewTricksListFragment.class, 0) != null);
        View newest = page(tricks, HotAndNewTricksListFragment.class, 0).getView();
        waitText(newest, "一招：高光处理");
        waitText(newest, "一招：明暗交界线");
        // The newest page lists only trick videos, so a course title from the help-uncle list must
        // be absent from it.
        assertNull(text(newest, "石膏头像写生"));

        // Tapping the 素描 tab makes the pager build the PublishTricksListFragment that the next
        // line expects at position 2.
        tap(waitText(tricks, "素描"));
        waitFor("the 素描 subjects", () -> page(tricks, PublishTricksListFragment.class, 2) != null);
        View subjects = page(tricks, PublishTricksListFragment.class, 2).getView();
        // Waits until at least one subject row has bound its image before the row is clicked.
        waitFor("a subject", () -> root(subjects).findViewById(R.id.item_tricks_list_imv) != null);
        ((View) subjects.findViewById(R.id.item_tricks_list_imv).getParent()).performClick();
        // next returns the PublishTricksListDetailActivity that the row click started, so its
        // title and list can be checked.
        PublishTricksListDetailActivity subject = next(tricks, PublishTricksListDetailActivity.class);
        assertEquals("素描小技巧", ((android.widget.TextView) subject.findViewById(R.id.tv_titlebar_title)).getText().toString());
        tap(waitText(subject, "一招：明暗交界线"));
        // The trick tapped in the subject detail must start LessonDetailsActivity and pass "5005"
        // as LESSON_ID.
        assertEquals("5005", started(subject, LessonDetailsActivity.class).getStringExtra("LESSON_ID"));
    }

    @Test
    public void theHelpUncleCourseListsItsLessons() {
        HelpUncleActivity uncle = start(HelpUncleActivity.class);
        waitText(uncle, "帮叔课堂");
        waitText(uncle, "色彩静物技法");
        waitText(uncle, "石膏头像写生");
        // The course list holds only some lessons, so this title, searched over the whole decor
        // view, must not appear.
        assertNull(text(uncle.getWindow().getDecorView(), "素描几何体入门"));
        tap(waitText(uncle, "色彩静物技法"));
        // Tapping a course starts the lesson screen with that course's id, here "5004".
        assertEquals("5004", started(uncle, LessonDetailsActivity.class).getStringExtra("LESSON_ID"));
    }
}
