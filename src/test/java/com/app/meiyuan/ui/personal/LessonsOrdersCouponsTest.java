package com.app.meiyuan.ui.personal;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.meiyuan.R;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LessonsOrdersCouponsTest {

    @Before
    public void signIn() {
        Screens.login("13800000001");
    }

    @Test
    public void showsWatchedLessonsAndDeletesOne() {
        MyLessonActivity lessons = Screens.open(MyLessonActivity.class);
        Screens.waitShown(lessons, "素描几何体入门");
        Screens.waitShown(lessons, "色彩静物直播");

        lessons.findViewById(R.id.tv_titlebar_right).performClick();
        RecyclerView list = (RecyclerView) lessons.findViewById(R.id.courses_listview);
        Screens.row(list, "色彩静物直播回放").findViewById(R.id.rl_layout).performClick();
        lessons.findViewById(R.id.tv_right_delet).performClick();
        AppTest.waitFor("the delete", () -> !Screens.shown(lessons).contains("色彩静物直播"));
        assertTrue(Screens.stored("watch_records", "recordid", "7402").isEmpty());
        assertEquals(1, Screens.stored("watch_records", "uid", "1001").size());
    }

    @Test
    public void showsMyOrdersAndOpensTheLesson() {
        MyOrderActivity orders = Screens.open(MyOrderActivity.class);
        Screens.waitShown(orders, "[视频课程] 素描几何体入门");
        assertTrue(Screens.shown(orders).contains("实付: ￥99.00"));
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.order_listview);
        Screens.row(list, "[视频课程] 素描几何体入门").performClick();
        Intent lesson = Screens.started(orders);
        assertEquals(LessonDetailsActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("5001", lesson.getStringExtra("LESSON_ID"));
    }

    @Test
    public void unpaidOrdersAreNotListed() {
        AppTest.store().find("orders", "orderid", "7501").put("status", "0");
        MyOrderActivity orders = Screens.open(MyOrderActivity.class);
        AppTest.waitFor("the empty view", () -> orders.findViewById(R.id.emty_image).getVisibility() == View.VISIBLE);
        assertFalse(Screens.shown(orders).contains("素描几何体入门"));
    }

    @Test
    public void showsMyCouponsByStatus() {
        MyCoupionActivity coupons = Screens.open(MyCoupionActivity.class);
        Screens.waitShown(coupons, "无订单金额限制");
        assertTrue(Screens.shown(coupons).contains("适用范围：全品类"));

        ((ViewPager) coupons.findViewById(R.id.viewpager)).setCurrentItem(2);
        Screens.waitShown(coupons, "50-500元可用");
        assertTrue(Screens.shown(coupons).contains("适用范围：改画"));
    }
}
