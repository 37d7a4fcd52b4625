package com.app.meiyuan.ui.correct;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.welcome.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 37: the dynamics feed (Remark tab, "动态") shows what the people one follows published, and
 * suggests people to follow, the address book's first.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicListFragmentTest {

    @Before
    public void setUp() {
        AppTest.start();
    }

    private View openFeed(String phone) {
        AppTest.loginAs(phone);
        AccountManager.getInstance().init(RuntimeEnvironment.getApplication());
        AccountManager.getInstance().setUserData(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeActivity.mTabHost.getTabWidget().getChildTabViewAt(1).performClick();
        RemarkActivity remark = (RemarkActivity) home.getLocalActivityManager().getActivity("REMARK_ACTIVITY");
        ViewGroup tabs = (ViewGroup) ((ViewGroup) remark.findViewById(R.id.tab_correct_work)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        Fragment feed = remark.getSupportFragmentManager().findFragmentByTag("dynamicListFragment");
        AppTest.waitFor("the fragment's view", () -> feed.getView() != null);
        return feed.getView();
    }

    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void feedShowsTheWorksOfFollowedUsers() {
        View feed = openFeed("13800000001");
        AppTest.waitFor("the feed", () -> texts(feed).contains("静物写生两张"));
        List<String> shown = texts(feed);
        assertTrue(shown.contains("王老师"));
        assertTrue(shown.contains("发布了作品"));
        // 李同学 is not followed: the work is not in the feed
        assertFalse(shown.contains("第一张速写"));
    }

    @Test
    public void emptyFeedSuggestsAddressBookFriendsFirst() {
        Map<String, Object> me = AppTest.store().userByPhone("13800000003");
        List<Object> book = new ArrayList<>();
        book.add(com.app.meiyuan.stub.Json.obj("name", "李同学", "phone", "13800000004"));
        me.put("_telephonebook", book);
        View feed = openFeed("13800000003");
        AppTest.waitFor("the suggestions", () -> texts(feed).contains("通讯录好友"));
        List<String> shown = texts(feed);
        assertEquals("李同学", shown.get(shown.indexOf("通讯录好友") - 2));
        assertTrue(feed.findViewById(R.id.friends_remmend_layout).isShown());
    }
}
