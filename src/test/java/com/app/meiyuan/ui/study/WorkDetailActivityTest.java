/*
 * Opens a work detail screen the way a list does, through NavigateUtil and the intent it starts,
 * then exercises its actions against the test store. setUp logs in as STUDENT, builds the detail
 * from that next started intent and waits for the work's title. Each test then taps one control
 * and polls the store or reads the started intent. follows scans one follower's follows records
 * for a given followee.
 */
package com.app.meiyuan.ui.study;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.gongyong.WithVoiceCommentActivity;
import com.app.meiyuan.util.NavigateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A work's detail with its comments; liking it, unfollowing its author, going to comment.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkDetailActivityTest {
    /**
     * Built fresh in each setUp from the intent NavigateUtil started; both tests act on it.
     */
    private WorkDetailActivity detail;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppTest.start();
        loginAs(STUDENT);
        // as a work in a list opens it
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The bare Activity only serves as the context NavigateUtil starts from; the real screen
        // comes from the application's next started intent.
        NavigateUtil.gotoWorkDetailActivity(list, "1002", "9601", "1");
        detail = Robolectric.buildActivity(WorkDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppTest.waitFor("the work", () -> "石膏头像示范".equals(((TextView) detail.findViewById(R.id.tv_work_info)).getText().toString()));
    }

    private static boolean follows(String follower, String followee) {
        for (Map<String, Object> f : AppTest.store().filter("follows", "follower_uid", follower)) {
            if (followee.equals(f.get("followee_uid"))) return true;
        }
        return false;
    }

    @Test
    public void showsTheWorkAndTakesLikesAndFollows() {
        View comments = detail.findViewById(R.id.pull_lv_detail);
        AppTest.waitFor("the comments", () -> texts(comments).contains("老师画得真好"));
        assertEquals("更多评论", ((TextView) detail.findViewById(R.id.btn_more_comment)).getText().toString());

        detail.findViewById(R.id.iv_zan).performClick();
        // The work already has one like in the store, so a count of 2 shows the tap added exactly
        // one.
        AppTest.waitFor("the like", () -> AppTest.store().filter("zans", "tid", "9601").size() == 2);

        // The store has user 1001 following 1002 at first, so the attention tap below is an
        // unfollow.
        assertTrue(follows("1001", "1002"));
        detail.findViewById(R.id.iv_attention).performClick();
        AppTest.waitFor("the unfollow", () -> !follows("1001", "1002"));
        AppTest.settle(); // the app's follow-up requests answered here, not in the next test
    }

    @Test
    public void commentOpensTheCommentScreen() {
        detail.findViewById(R.id.iv_comment).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The comment screen gets the work's tid and its author as teacheruid.
        assertEquals(WithVoiceCommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9601", next.getStringExtra("tid"));
        assertEquals("1002", next.getStringExtra("teacheruid"));
    }
}
