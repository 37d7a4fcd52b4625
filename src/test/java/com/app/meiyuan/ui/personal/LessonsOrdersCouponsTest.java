/*
 * Tests the personal screens for watched lessons, orders and coupons, each opened for STUDENT (uid
 * 1001 in the store) after signIn resets the app and logs in. Each test opens one screen, waits
 * for the seeded rows by their text, acts through list rows or the pager, and then checks the
 * store or the started intent.
 */
package com.app.meiyuan.ui.personal;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.meiyuan.R;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.lesson.live.LiveWithPlaybackActivity;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.root;
import static com.app.meiyuan.testsupport.Screens.row;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.started;
import static com.app.meiyuan.testsupport.Screens.text;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LessonsOrdersCouponsTest {

    @Before
    public void signIn() {
        AppTest.start();
        loginAs(STUDENT);
    }

    @Test
    public void showsWatchedLessonsAndDeletesOne() {
        MyLessonActivity lessons = start(MyLessonActivity.class);
        waitText(lessons, "素描几何体入门");
        waitText(lessons, "色彩静物直播");

        // The title bar's right button enters edit mode. In that mode, tapping a row's layout
        // selects it and the delete button removes the selection.
        lessons.findViewById(R.id.tv_titlebar_right).performClick();
        RecyclerView list = (RecyclerView) lessons.findViewById(R.id.courses_listview);
        row(list, "色彩静物直播回放").findViewById(R.id.rl_layout).performClick();
        lessons.findViewById(R.id.tv_right_delet).performClick();
        // Waits until the live lesson's text is gone from the screen. It then checks that record
        // 7402 left the store and exactly one record remains for user 1001.
        AppTest.waitFor("the delete", () -> text(root(lessons), "色彩静物直播") == null);
        assertTrue(AppTest.store().filter("watch_records", "recordid", "7402").isEmpty());
        assertEquals(1, AppTest.store().filter("watch_records", "uid", "1001").size());
    }

    @Test
    public void showsMyOrdersAndOpensTheLessonAndTheLive() {
        MyOrderActivity orders = start(MyOrderActivity.class);
        waitText(orders, "[视频课程] 素描几何体入门");
        // The paid amount of the video-course order is shown on its row.
        assertNotNull(text(root(orders), "实付: ￥99.00"));
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.order_listview);
        // A video-course row opens LessonDetailsActivity with its lesson id, and a live row opens
        // LiveWithPlaybackActivity with its live id.
        row(list, "[视频课程] 素描几何体入门").performClick();
        assertEquals("5001", started(orders, LessonDetailsActivity.class).getStringExtra("LESSON_ID"));
        row(list, "[直播课] 色彩静物直播回放").performClick();
        assertEquals("7102", started(orders, LiveWithPlaybackActivity.class).getStringExtra("live_id"));
    }

    @Test
    public void unpaidOrdersAreNotListed() {
        // Marking every order of the user unpaid, status "0", leaves the list empty and shows the
        // empty image.
        AppTest.store().filter("orders", "uid", "1001").forEach(o -> o.put("status", "0"));
        MyOrderActivity orders = start(MyOrderActivity.class);
        AppTest.waitFor("the empty view", () -> orders.findViewById(R.id.emty_image).getVisibility() == View.VISIBLE);
        assertNull(text(root(orders), "素描几何体入门"));
    }

    @Test
    public void showsMyCouponsByStatus() {
        MyCoupionActivity coupons = start(MyCoupionActivity.class);
        waitText(coupons, "无订单金额限制");
        assertNotNull(text(root(coupons), "适用范围：全品类"));

        ((ViewPager) coupons.findViewById(R.id.viewpager)).setCurrentItem(2);
        waitText(coupons, "50-500元可用");
        assertNotNull(text(root(coupons), "适用范围：改画"));
    }
}
