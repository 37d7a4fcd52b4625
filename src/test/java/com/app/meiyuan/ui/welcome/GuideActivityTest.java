package com.app.meiyuan.ui.welcome;

import com.app.meiyuan.testsupport.Screens;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.app.meiyuan.R;
import com.app.meiyuan.widgets.jazzviewpager.JazzyViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-run guide, shown once after the start page. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    @Rule
    public Screens screens = new Screens();

    private GuideActivity guideFromSplash() {
        SplashActivity splash = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(splash, GuideActivity.class);
    }

    private static JazzyViewPager lastPage(GuideActivity guide) {
        JazzyViewPager pager = guide.findViewById(R.id.main_container);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    @Test
    public void tapOnLastPageEntersHome() {
        GuideActivity guide = guideFromSplash();
        lastPage(guide).findViewFromObject(2).findViewById(R.id.iv_guide_last).performClick();
        Intent home = started(guide, HomeActivity.class);
        assertTrue(home.getBooleanExtra("is_show_coupon", false));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void swipeLeftOnLastPageEntersHomeButNotOnFirst() {
        GuideActivity guide = guideFromSplash();
        JazzyViewPager pager = guide.findViewById(R.id.main_container);
        int width = guide.getResources().getDisplayMetrics().widthPixels;
        swipe(pager, width);
        assertNull(shadowOf(guide).getNextStartedActivity());

        swipe(lastPage(guide), width);
        started(guide, HomeActivity.class);
    }

    @Test
    public void swipeRightOnLastPageDoesNotLeave() {
        GuideActivity guide = guideFromSplash();
        int width = guide.getResources().getDisplayMetrics().widthPixels;
        swipe(guide.findViewById(R.id.main_container), width);
        JazzyViewPager pager = lastPage(guide);
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.1f, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, width * 0.3f, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, width * 0.4f, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, width * 0.5f, 100, 0));
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    private static void swipe(View pager, int width) {
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.9f, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, width * 0.1f, 100, 0));
    }
}
