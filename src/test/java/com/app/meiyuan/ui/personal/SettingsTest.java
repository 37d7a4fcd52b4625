/*
 * Walks through the settings screens signed in as the student. It covers feedback sent as a letter
 * to uid 3, the refusal of blank feedback, the notification switches and the push config they
 * upload, clearing the cache and logging out, and the about and invitation pages. Results are read
 * both from the views and from the records in AppTest.store(), so a pass means the screen and the
 * stored data agree.
 */
package com.app.meiyuan.ui.personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.ui.welcome.HomeActivity;
import com.sybera.widget.CheckSwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.started;
import static com.app.meiyuan.testsupport.Screens.view;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void signIn() {
        AppTest.start();
        // AppTest.start comes before loginAs, so the sign-in lands on the state it has just set
        // up.
        loginAs(STUDENT);
    }

    @Test
    public void sendsFeedbackToTheHelpAccount() {
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.ll_set_record).performClick();
        FeedBackActivity feedback = next(settings, FeedBackActivity.class);
        // Waiting for the welcome line means the talk has loaded before anything is typed.
        waitText(feedback, "欢迎使用美院帮，有问题请在这里反馈");

        ((EditText) feedback.findViewById(R.id.ed_comment)).setText("视频打不开");
        feedback.findViewById(R.id.tv_comment_btn).performClick();
        RecyclerView talk = (RecyclerView) feedback.findViewById(R.id.topics_pull_list_view);
        // Waits for the text in the talk list first; the stored letter is then checked to go from
        // 1001, the signed-in student, to 3.
        AppTest.waitFor("the feedback in the talk", () -> view(talk, "视频打不开") != null);
        List<Map<String, Object>> sent = AppTest.store().filter("letters", "content", "视频打不开");
        assertEquals("3", sent.get(0).get("to_uid"));
        assertEquals("1001", sent.get(0).get("from_uid"));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        // Opened directly with his_uid 3, the same recipient that feedback from the settings
        // screen reaches.
        FeedBackActivity feedback = start(FeedBackActivity.class,
                new Intent().putExtra("his_uid", "3").setClass(org.robolectric.RuntimeEnvironment.getApplication(), FeedBackActivity.class));
        waitText(feedback, "欢迎使用美院帮");
        ((EditText) feedback.findViewById(R.id.ed_comment)).setText("   ");
        feedback.findViewById(R.id.tv_comment_btn).performClick();
        // Whitespace-only text counts as empty. The toast is there at once with no wait, and the
        // letters table still holds the 3 rows it started with.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(3, AppTest.store().list("letters").size());
    }

    @Test
    public void notificationSwitchesShowAndStoreTheSetting() {
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.ll_set_noti).performClick();
        NotifySetActivity notify = next(settings, NotifySetActivity.class);
        CheckSwitchButton praise = (CheckSwitchButton) notify.findViewById(R.id.csb_notif_praise);
        CheckSwitchButton comment = (CheckSwitchButton) notify.findViewById(R.id.csb_notif_comm);
        // Waiting until comment is on shows the stored setting has been applied, so praise being
        // off is read from that setting too.
        AppTest.waitFor("the stored setting", comment::isChecked);
        assertFalse(praise.isChecked());

        praise.performClick();
        // Turning praise on uploads the config with zan_notify 1 while comment_notify stays 1;
        // values are compared as Long because the stored config holds them as longs.
        AppTest.waitFor("the upload", () -> Long.valueOf(1).equals(config().get("zan_notify")));
        assertEquals(1L, config().get("comment_notify"));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> config() {
        return (Map<String, Object>) AppTest.store().find("push_configs", "uid", "1001").get("config");
    }

    @Test
    public void clearsTheCacheAndLogsOut() {
        SettingActivity settings = start(SettingActivity.class);
        // Only the leading V of the version text is checked, so any version number passes.
        assertTrue(((TextView) settings.findViewById(R.id.tv_set_about_version)).getText().toString().startsWith("V"));
        settings.findViewById(R.id.ll_set_clear).performClick();
        // After the 清理完毕 toast, the cache size is expected to read 0K.
        AppTest.waitFor("the cache to be cleared (toast " + ShadowToast.getTextOfLatestToast() + ")", () -> "清理完毕".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0K", ((TextView) settings.findViewById(R.id.cache_number_tv)).getText().toString());

        settings.findViewById(R.id.ll_set_exit).performClick();
        // Logout takes effect within the click: no wait is needed before isLogin is false and
        // HomeActivity has been started.
        assertFalse(AccountManager.getInstance().isLogin());
        started(settings, HomeActivity.class);
    }

    @Test
    public void aboutAndInvitationPagesOpen() {
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.ll_set_about).performClick();
        AboutUsActivity about = next(settings, AboutUsActivity.class);
        // The about page is a WebView; only the end of its last loaded URL is checked.
        assertTrue(shadowOf((android.webkit.WebView) about.findViewById(R.id.wv_setting_comman)).getLastLoadedUrl().endsWith("about.html"));

        InvitationActivity invite = start(InvitationActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), InvitationActivity.class)
                .putExtra("url", "https://m.invite-host.example/mactivity/invite/index"));
        // Only the title of the invitation screen is checked, not the page it loads.
        assertEquals("邀请好友", ((TextView) invite.findViewById(R.id.tv_titlebar_title)).getText().toString());
    }
}
