/*
 * Tests the follow feed by reaching it the way a user does: HomeActivity, its tab 1, then the
 * second inner tab, and then a wait for the fragment tagged dynamicListFragment to have a view.
 * Each test logs in itself, because the cases use different accounts (STUDENT, NEW_STUDENT). Any
 * change to stored data is made before openFeed, so the feed's first load already sees it. The
 * assertions read the feed as a flat list of texts in view order.
 */
package com.app.meiyuan.ui.correct;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;

import com.app.meiyuan.R;
import com.app.meiyuan.stub.Json;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.welcome.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.NEW_STUDENT;
import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.row;
import static com.app.meiyuan.testsupport.Screens.texts;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The dynamics feed (Remark tab, "动态") shows what the people one follows published, and
 * suggests people to follow, the address book's first.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicListFragmentTest {

    @Before
    public void setUp() {
        AppTest.start();
    }

    /** the feed asks for suggestions beside the works: its answer is handled here, not in the next case's setup */
    @After
    public void tearDown() {
        AppTest.settle();
    }

    /** home, its Remark tab, then the "动态" tab */
    private View openFeed() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // mTabHost is static on HomeActivity. Clicking tab 1 starts the Remark screen, which the
        // local activity manager then returns under REMARK_ACTIVITY.
        HomeActivity.mTabHost.getTabWidget().getChildTabViewAt(1).performClick();
        RemarkActivity remark = (RemarkActivity) home.getLocalActivityManager().getActivity("REMARK_ACTIVITY");
        // The first child of tab_correct_work holds the inner tab buttons; child 1 is the one
        // clicked.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) remark.findViewById(R.id.tab_correct_work)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        // A one-element array lets the lambda store the fragment it finds, since a lambda can only
        // capture effectively final locals.
        Fragment[] feed = new Fragment[1];
        // Both the fragment and its view are waited for; getView() stays null until the fragment's
        // view is created.
        AppTest.waitFor("the feed's view", () -> (feed[0] = remark.getSupportFragmentManager()
                .findFragmentByTag("dynamicListFragment")) != null && feed[0].getView() != null);
        return feed[0].getView();
    }

    @Test
    public void feedShowsTheWorksOfFollowedUsers() {
        loginAs(STUDENT);
        View feed = openFeed();
        AppTest.waitFor("the feed", () -> texts(feed).contains("静物写生两张"));
        List<String> shown = texts(feed);
        assertTrue(shown.contains("王老师"));
        assertTrue(shown.contains("发布了作品"));
        // 李同学 is not followed: the work is not in the feed
        assertFalse(shown.contains("第一张速写"));
    }

    @Test
    public void eachWorkOfSeveralPicturesShowsItsOwnThumbnails() {
        loginAs(STUDENT);
        // 王老师's older work gets three pictures of its own: two works of several pictures in the feed
        List<Object> pictures = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // One size map is reused for the n, s, t and l keys. The ?p=i query keeps the three
            // urls distinct, so the third item ends in ?p=3.
            Map<String, Object> size = Json.obj("url", AppTest.url() + "/files/image.png?p=" + i, "w", 600, "h", 800);
            pictures.add(Json.obj("n", size, "s", size, "t", size, "l", size));
        }
        // Tweet 9601's stored record is changed in place before the feed loads it.
        AppTest.store().find("tweets", "tid", "9601").put("imgs", pictures);
        View feed = openFeed();
        waitText(feed, "石膏头像示范");
        RecyclerView list = feed.findViewById(R.id.lv_dynamic_work);
        Adapter two = ((GridView) row(list, "静物写生两张").findViewById(R.id.work_gride)).getAdapter();
        Adapter three = ((GridView) row(list, "石膏头像示范").findViewById(R.id.work_gride)).getAdapter();
        assertEquals(2, two.getCount());
        // The other work still shows the plain image url at index 1, so each row's grid holds only
        // its own work's pictures.
        assertEquals(AppTest.url() + "/files/image.png", two.getItem(1));
        assertEquals(3, three.getCount());
        assertEquals(AppTest.url() + "/files/image.png?p=3", three.getItem(2));
    }

    @Test
    public void emptyFeedSuggestsAddressBookFriendsFirst() {
        loginAs(NEW_STUDENT);
        // the address book HomeActivity uploaded
        AppTest.store().userByPhone(NEW_STUDENT).put("_telephonebook", Json.list(Json.obj("name", "李同学", "phone", "13800000004")));
        View feed = openFeed();
        AppTest.waitFor("the suggestions", () -> texts(feed).contains("通讯录好友"));
        List<String> shown = texts(feed);
        // The suggested name sits two texts before the 通讯录好友 label in view order, so 李同学 must be
        // suggested with that label.
        assertEquals("李同学", shown.get(shown.indexOf("通讯录好友") - 2));
        assertTrue(feed.findViewById(R.id.friends_remmend_layout).isShown());
    }
}
