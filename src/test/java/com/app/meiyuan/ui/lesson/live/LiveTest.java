/*
 * Robolectric tests of the live lesson screens, all with wifi on. They cover the live list by
 * catalog, the live room LiveWithPlaybackActivity with its comments, follow button and pay dialog,
 * the room's no-signal and ended states, and the sign-up web page in LiveDetailActivity. room()
 * builds and sets up the room for one live id and returns its controller, so tests that start the
 * player can pause, stop and destroy the activity at the end. Store edits made before room() is
 * called, such as an empty rtmp_url, reach the room when it loads. Edits made later only take
 * effect after a reload.
 */
package com.app.meiyuan.ui.lesson.live;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.player.LivePlayer;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.pay.PayActivity;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.NEW_STUDENT;
import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.AppTest.waitFor;
import static com.app.meiyuan.testsupport.Screens.intent;
import static com.app.meiyuan.testsupport.Screens.link;
import static com.app.meiyuan.testsupport.Screens.root;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.started;
import static com.app.meiyuan.testsupport.Screens.tap;
import static com.app.meiyuan.testsupport.Screens.text;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static com.app.meiyuan.testsupport.Screens.web;
import static com.app.meiyuan.testsupport.Screens.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Live lessons by category, the live room with its comments, viewers and pay rules, a live's details. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @Before
    public void setUp() {
        AppTest.start();
        wifi(true);
    }

    /**
     * Returns the controller rather than the activity so the caller can run the later lifecycle
     * steps; setup has already taken the activity through create, start and resume.
     */
    private static ActivityController<LiveWithPlaybackActivity> room(String liveid) {
        return Robolectric.buildActivity(LiveWithPlaybackActivity.class, intent(LiveWithPlaybackActivity.class).putExtra("live_id", liveid)).setup();
    }

    /**
     * The room's player sits in the view with id lesson_video_flt; tests poll its state to learn
     * whether playback began.
     */
    private static LivePlayer player(LiveWithPlaybackActivity a) {
        return a.findViewById(R.id.lesson_video_flt);
    }

    @Test
    public void browsesLivesByCategory() {
        loginAs(STUDENT);
        LiveListActivity lives = start(LiveListActivity.class);
        waitText(lives, "色彩静物直播回放");
        waitText(lives, "速写直播预告");

        tap(waitText(lives, "素描"));
        waitFor("the 素描 page", () -> category(lives) != null);
        // category(lives) is known to be non-null here because the wait above returned only once
        // it was.
        View page = category(lives).getView();
        waitText(page, "素描直播：头像结构");
        // Searched from the page's root, the replay shown on the first page must not appear on the
        // 素描 page.
        assertNull(text(root(page), "色彩静物直播回放"));
        tap(waitText(page, "速写直播预告"));
        // Tapping the coming live starts its detail screen with "7103" in the liveid extra.
        assertEquals("7103", started(lives, LiveDetailActivity.class).getStringExtra("liveid"));
    }

    private static Fragment category(LiveListActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Matches the live list fragment whose f_catalog_id argument is "201" and whose view
            // is built. Calling equals on the literal gives false rather than throwing when that
            // argument is absent.
            if (f instanceof LiveListFragment && f.getView() != null && "201".equals(f.getArguments().getString("f_catalog_id"))) return f;
        }
        return null;
    }

    @Test
    public void watchesALiveFollowsTheTeacherAndComments() {
        loginAs(STUDENT);
        ActivityController<LiveWithPlaybackActivity> c = room("7101");
        LiveWithPlaybackActivity a = c.get();
        waitText(a, "素描直播：头像结构");
        waitText(a, "王老师");
        waitText(a, "管理员：欢迎来到直播间");
        // The room adds the viewer to the live's _viewers list after it opens; the list is polled
        // until it is non-empty.
        waitFor("the viewer counted", () -> !((List<?>) AppTest.store().find("lives", "liveid", "7101").get("_viewers")).isEmpty());

        a.findViewById(R.id.first_player_play_imv).performClick();
        // The player only reaches CURRENT_STATE_PLAYING after the play image has been clicked.
        waitFor("the live playing", () -> player(a).getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING);

        a.findViewById(R.id.live_user_care).performClick();
        waitText(a, "已关注");
        // Following the teacher writes a follows record with the student's uid "1001" as follower
        // and "1002" as followee.
        assertEquals("1002", AppTest.store().find("follows", "follower_uid", "1001").get("followee_uid"));

        // The input field is used only after the comment entry view has been tapped.
        a.findViewById(R.id.live_comment_in_view).performClick();
        ((EditText) a.findViewById(R.id.live_comment_input_edt)).setText("老师好");
        a.findViewById(R.id.live_comment_input_send_btn).performClick();
        waitFor("the comment", () -> AppTest.store().find("comments", "content", "老师好") != null);
        // A live comment is stored with subjecttype "10".
        assertEquals("10", AppTest.store().find("comments", "content", "老师好").get("subjecttype"));
        // The sent comment shows in the room as the sender's name, a colon and the text.
        waitText(a, "小明：老师好");
        // Runs the rest of the lifecycle so the activity whose player was started is torn down at
        // the end of the test.
        c.pause().stop().destroy();
    }

    @Test
    public void aPaidReplayAsksToBuyAndCreatesAnUnpaidOrder() {
        // NEW_STUDENT, logged in as uid "1003", has no order for 7102, so the paid replay opens
        // the pay dialog as soon as the room loads.
        loginAs(NEW_STUDENT);
        ActivityController<LiveWithPlaybackActivity> c = room("7102");
        LiveWithPlaybackActivity a = c.get();
        waitFor("the pay dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("￥19.90", ((TextView) pay.findViewById(R.id.pay_dialog_price_tv)).getText().toString());
        pay.findViewById(R.id.pay_dialog_pay_tv).performClick();
        waitFor("the order", () -> AppTest.store().find("orders", "uid", "1003") != null);
        Map<String, Object> order = AppTest.store().find("orders", "uid", "1003");
        // An order for a live has subjecttype "1", and status "0" marks it unpaid.
        assertEquals("1", order.get("subjecttype"));
        assertEquals("7102", order.get("subjectid"));
        assertEquals("0", order.get("status"));
        // Creating the order also leads to a start of PayActivity.
        started(a, PayActivity.class);
        c.pause().stop().destroy();
    }

    @Test
    public void aStreamThatFailsIsNoSignalUntilItsEndThenEnded() {
        loginAs(STUDENT);
        Map<String, Object> live = AppTest.store().find("lives", "liveid", "7101");
        // Clearing rtmp_url before the room opens makes the stream fail, so pressing play shows
        // the no-signal message.
        live.put("rtmp_url", "");
        ActivityController<LiveWithPlaybackActivity> c = room("7101");
        LiveWithPlaybackActivity a = c.get();
        waitText(a, "素描直播：头像结构");
        a.findViewById(R.id.first_player_play_imv).performClick();
        waitText(a, "无信号，正在请求连接");

        // An end_time of "1000" is one the reloaded room treats as already past, so the next play
        // reports the live as ended.
        live.put("end_time", "1000");
        // The refresh text reloads the live; the play image becomes visible again only once the
        // reload has finished.
        a.findViewById(R.id.null_refresh_tv).performClick();
        waitFor("the reload", () -> a.findViewById(R.id.first_player_play_imv).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.first_player_play_imv).performClick();
        waitText(a, "直播已结束，正在生成回放");
        c.pause().stop().destroy();
    }

    @Test
    public void aComingLivesSignUpPageShowsItAndItsBuyLinkLeadsToPay() throws IOException {
        loginAs(STUDENT);
        // as the list's 立即报名 opens it
        String url = (String) AppTest.store().find("lives", "liveid", "7103").get("live_sign_url");
        LiveDetailActivity a = start(LiveDetailActivity.class, intent(LiveDetailActivity.class).putExtra("liveid", "7103").putExtra("url", url));
        waitFor("the title", () -> "速写直播预告".equals(((TextView) a.findViewById(R.id.tv_titlebar_title)).getText().toString()));
        // The collect icon stays hidden on this sign-up page.
        assertEquals(View.GONE, a.findViewById(R.id.iv_collect).getVisibility());
        // web fetches the page's HTML from the test server, so its text is checked without
        // rendering the WebView.
        String page = web(url);
        for (String shown : new String[]{"速写直播预告", "王老师", "￥29.00", "已报名"}) assertTrue(shown, page.contains(shown));

        // the buy link, followed as the WebView does: the order is made and the answer leads to the app's pay link
        tap(a.webView, web(link(page, "/live/buy")));
        // Following the buy link created an unpaid order for 7103. Its orderid is the one
        // PayActivity receives as orderId.
        Map<String, Object> order = AppTest.store().find("orders", "subjectid", "7103");
        assertEquals("0", order.get("status"));
        assertEquals(order.get("orderid"), started(a, PayActivity.class).getStringExtra("orderId"));
    }
}
