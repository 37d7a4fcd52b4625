package com.app.meiyuan.ui.userhome;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.account.GroupJoinEvent;
import com.app.meiyuan.bean.GroupInfoObject;
import com.app.meiyuan.stub.Json;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.personal.MyFansActivity;
import com.app.meiyuan.ui.personal.group.GroupTalkActivity;
import com.app.meiyuan.ui.publish.FufeiWorkSubmitActivity;
import com.app.meiyuan.ui.userhome.controller.PublisherController;
import com.app.meiyuan.util.NavigateUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.root;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.texts;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static com.app.meiyuan.testsupport.Screens.waitToast;
import static com.app.meiyuan.testsupport.Screens.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's home page, reached from any avatar: a teacher's works under WorkFragment, a
 * student's in the student list, fans one tap away; the bar to follow, message or ask for a
 * correction shows only on other people's pages, messaging only when a teacher is involved.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserHomeActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTest.start();
        loginAs(STUDENT);
    }

    private NewUserHomeActivity open(String uid) {
        // as an avatar opens it
        NavigateUtil.gotoUserInfo(Robolectric.buildActivity(Activity.class).setup().get(), uid);
        NewUserHomeActivity home = Robolectric.buildActivity(NewUserHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppTest.waitFor("the profile", () -> ((TextView) home.findViewById(R.id.tv_username)).getText().length() > 0);
        return home;
    }

    @Test
    public void teacherHomeShowsWorksAndLeadsToFans() {
        NewUserHomeActivity home = open("1002");
        assertEquals("王老师", ((TextView) home.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("粉丝 120", ((TextView) home.findViewById(R.id.tv_mine_fans_num)).getText().toString());
        View teacher = home.findViewById(R.id.layout_teacher_userhome);
        AppTest.waitFor("the works' title", () -> texts(teacher).contains("作品"));
        // under the teacher's group, lives and courses
        RecyclerView works = (RecyclerView) teacher.findViewById(R.id.worklist);
        works.scrollToPosition(works.getAdapter().getItemCount() - 1);
        AppTest.waitFor("the teacher's works", () -> texts(teacher).contains("石膏头像示范"));
        assertTrue(home.findViewById(R.id.jiaohu_layout).isShown());
        // a student asks the teacher, who charges, for a correction
        home.findViewById(R.id.btn_qiugaihua).performClick();
        Intent[] ask = new Intent[1];
        AppTest.waitFor("the paid submission", () -> (ask[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(FufeiWorkSubmitActivity.class.getName(), ask[0].getComponent().getClassName());
        assertEquals("1002", ask[0].getStringExtra("teacher_id"));

        home.findViewById(R.id.tv_mine_fans_num).performClick();
        Intent fans = shadowOf(home).getNextStartedActivity();
        assertEquals("1002", fans.getStringExtra("uid"));
        MyFansActivity list = Robolectric.buildActivity(MyFansActivity.class, fans).setup().get();
        View rows = list.findViewById(R.id.follow_pull_list_view);
        AppTest.waitFor("the fans", () -> texts(rows).contains("小明"));
    }

    @Test
    public void teacherHomeShowsTheTeachersCollection() {
        AppTest.store().list("favorites").add(Json.obj("fid", "7101", "uid", "1002", "tid", "9603", "type", 0));
        View teacher = open("1002").findViewById(R.id.layout_teacher_userhome);
        AppTest.waitFor("the collection strip", () -> {
            View strip = teacher.findViewById(R.id.ly_collect);
            return strip != null && strip.getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void aWorksLoadMoreThatFailedOfflineLetsTheNextOneBringThePage() {
        // four newer works, so that the oldest is on the second page of five
        for (int i = 1; i <= 4; i++) {
            Map<String, Object> work = new HashMap<>(AppTest.store().find("tweets", "tid", "9602"));
            work.put("tid", "961" + i);
            work.put("content", "新作品" + i);
            AppTest.store().list("tweets").add(work);
        }
        NewUserHomeActivity home = open("1002");
        View teacher = home.findViewById(R.id.layout_teacher_userhome);
        XRecyclerView works = (XRecyclerView) teacher.findViewById(R.id.worklist);
        AppTest.waitFor("the first page", () -> {
            works.scrollToPosition(works.getAdapter().getItemCount() - 1);
            return texts(teacher).contains("静物写生两张");
        });
        AppTest.settle();
        works.scrollToPosition(works.getAdapter().getItemCount() - 1);
        root(home);
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        works.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitToast("获取用户作品数据失败");
        wifi(true);
        works.scrollToPosition(works.getAdapter().getItemCount() - 1);
        root(home);
        works.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppTest.waitFor("the next page", () -> {
            works.scrollToPosition(works.getAdapter().getItemCount() - 1);
            return texts(teacher).contains("石膏头像示范");
        });
        AppTest.settle();
    }

    @Test
    public void aClosedTeacherHomeNoLongerHearsGroupJoins() {
        NavigateUtil.gotoUserInfo(Robolectric.buildActivity(Activity.class).setup().get(), "1002");
        ActivityController<NewUserHomeActivity> home = Robolectric.buildActivity(NewUserHomeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        View teacher = home.get().findViewById(R.id.layout_teacher_userhome);
        AppTest.waitFor("the works' title", () -> texts(teacher).contains("作品"));
        AppTest.settle();
        home.pause().stop().destroy();
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(GroupJoinEvent.class));
    }

    @Test
    public void aClosedPublisherHomeNoLongerHearsGroupJoins() {
        NavigateUtil.gotoUserInfo(Robolectric.buildActivity(Activity.class).setup().get(), "1005");
        ActivityController<NewUserHomeActivity> home = Robolectric.buildActivity(NewUserHomeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        AppTest.waitFor("the publisher's page", () -> home.get().userStateController instanceof PublisherController);
        AppTest.settle();
        home.pause().stop().destroy();
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(GroupJoinEvent.class));
    }

    @Test
    public void studentHomeBetweenStudentsHasNoMessageButton() {
        NewUserHomeActivity home = open("1004");
        View student = home.findViewById(R.id.layout_student_userhome);
        AppTest.waitFor("the student's works", () -> texts(student).contains("第一张速写"));
        assertFalse(home.findViewById(R.id.btn_sixin).isShown());
        assertFalse(home.findViewById(R.id.btn_qiugaihua).isShown());
        home.findViewById(R.id.tv_follow).performClick();
        AppTest.waitFor("the follow", () -> AppTest.store().filter("follows", "follower_uid", "1001").stream()
                .anyMatch(f -> "1004".equals(f.get("followee_uid"))));
        AppTest.waitFor("the button to say so", () -> "已关注".equals(((TextView) home.findViewById(R.id.tv_follow)).getText().toString()));
    }

    @Test
    public void publisherHomeShowsEachItemOnceAfterAGroupJoin() {
        Map<String, Object> work = new HashMap<>(AppTest.store().find("tweets", "tid", "9603"));
        work.put("tid", "9604");
        work.put("uid", "1005");
        AppTest.store().list("tweets").add(work);
        NewUserHomeActivity home = open("1005");
        View publisher = home.findViewById(R.id.layout_student_userhome);
        AppTest.waitFor("the publisher's work", () -> texts(publisher).contains("第一张速写"));
        // joining any group reloads the publisher's page
        GroupInfoObject.Data team = new GroupInfoObject.Data();
        team.uid = "1003";
        Bundle extras = new Bundle();
        extras.putSerializable("infoObject", team);
        GroupTalkActivity chat = start(GroupTalkActivity.class, new Intent(app, GroupTalkActivity.class).putExtras(extras));
        waitText(chat, "目前已有1人加入");
        chat.findViewById(R.id.bt_join).performClick();
        AppTest.waitFor("the join", () -> chat.findViewById(R.id.talk_bar).getVisibility() == View.VISIBLE);
        AppTest.settle();
        assertEquals(1, Collections.frequency(texts(publisher), "第一张速写"));
        assertEquals(1, ((ViewPager) publisher.findViewById(R.id.vp_adv)).getAdapter().getCount());
    }

    @Test
    public void ownHomeHasNoInteractionBar() {
        NewUserHomeActivity home = open("1001");
        assertFalse(home.findViewById(R.id.jiaohu_layout).isShown());
    }
}
