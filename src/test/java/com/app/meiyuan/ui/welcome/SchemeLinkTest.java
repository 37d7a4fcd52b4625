/*
 * Opens a lesson screen from a custom-scheme link and checks what happens on leaving it. openLink
 * resolves the link through the package manager, so the manifest's intent filter is what picks
 * LessonDetailsActivity, then starts that class with the link and waits while it is not finishing.
 * Back then starts HomeActivity in a new task only when AppManager holds no HomeActivity.
 */
package com.app.meiyuan.ui.welcome;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.testsupport.Screens;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A link opens its screen; leaving it opens the home screen when the app was not running. */
@RunWith(RobolectricTestRunner.class)
public class SchemeLinkTest {
    @Rule
    public Screens screens = new Screens();

    private LessonDetailsActivity openLink() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("meiyuanbang://studio/course?courseid=5001"));
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(LessonDetailsActivity.class.getName(), target.activityInfo.name);
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        LessonDetailsActivity detail = start(LessonDetailsActivity.class, link);
        AppTest.waitFor("the lesson", () -> !detail.isFinishing());
        return detail;
    }

    @Test
    public void leavingALinkedScreenOpensHome() {
        // Removing HomeActivity from AppManager makes the linked screen look like the only one
        // open.
        AppManager.getInstance().killActivity(HomeActivity.class); // the app is not running
        LessonDetailsActivity detail = openLink();
        detail.onBackPressed();
        Intent home = started(detail, HomeActivity.class);
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void homeAlreadyRunningIsNotOpenedAgain() {
        start(HomeActivity.class);
        // Home's own start is cleared from the record, so the null check below sees only what
        // leaving the lesson started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LessonDetailsActivity detail = openLink();
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
