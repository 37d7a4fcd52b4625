/*
 * Runs the launcher intent the manifest declares twice within one test, because the first launch
 * leaves state that changes where the second one goes. launch builds SplashActivity with that
 * intent and polls the application's started intents until the splash starts its next screen. The
 * home screen is then built from the second intent to check its tab setup.
 */
package com.app.meiyuan.ui.welcome;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TabHost;

import com.app.meiyuan.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the manifest's launcher opens the first-install guide on the first launch and the
 * home screen, with its tab screens, on the next.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() {
        AppTest.start();
        app = RuntimeEnvironment.getApplication();
    }

    private Intent launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        Intent[] next = new Intent[1];
        // The one-slot array carries the found intent out of the polling lambda.
        AppTest.waitFor("the launcher to open the next screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void guideOnFirstLaunchThenHome() {
        // The first launch must go to the guide; the second launch relies on it having run.
        assertEquals(GuideActivity.class.getName(), launch().getComponent().getClassName());

        Intent home = launch();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getExtras().getBoolean("is_show_coupon"));
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        TabHost tabs = HomeActivity.mTabHost;
        assertEquals(5, tabs.getTabWidget().getTabCount());
        // Five tabs, with the study tab current and hosting StudyActivity under the tag
        // STUDY_ACTIVITY.
        assertEquals("STUDY_ACTIVITY", tabs.getCurrentTabTag());
        Activity study = homeActivity.getLocalActivityManager().getActivity("STUDY_ACTIVITY");
        assertEquals("StudyActivity", study.getClass().getSimpleName());
    }
}
