/*
 * Covers LoginActivity, the third-party linking screens and the token-check service. The login
 * helper opens a fresh screen, fills in phone and password, and clicks. Each test then reads the
 * outcome from the next started activity or service, a toast, or AccountManager's logged-in state.
 * The Screens rule sets up each test. The last test instead seeds a session into shared
 * preferences and runs CheckLoginTokenService directly.
 */
package com.app.meiyuan.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.mvp.framework.service.CheckLoginTokenService;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.testsupport.Screens;
import com.app.meiyuan.ui.study.IdentityActivity;
import com.app.meiyuan.ui.welcome.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.app.meiyuan.testsupport.AppTest.NEW_STUDENT;
import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.started;
import static com.app.meiyuan.testsupport.Screens.type;
import static com.app.meiyuan.testsupport.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with phone and password, third-party sign-in and linking an account. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public Screens screens = new Screens();

    /**
     * Clicks even when a field is left empty, so callers can also exercise the form checks. It
     * returns the screen so the caller can read what was started next.
     */
    private LoginActivity login(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_input_user, phone);
        type(login, R.id.et_input_pass, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void phoneAndPasswordLogInAndOpenHome() {
        LoginActivity login = login(STUDENT, "123456");
        started(login, HomeActivity.class);
        assertTrue(AccountManager.getInstance().isLogin());
        assertEquals("1001", AccountManager.getInstance().getUserId());
        // A successful login also starts CheckLoginTokenService, read from the shadow's
        // started-service queue.
        assertEquals(CheckLoginTokenService.class.getName(), shadowOf(login).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void incompleteProfileGoesToIdentityChoice() {
        // NEW_STUDENT's profile leads to IdentityActivity instead of home, with from_pager set to
        // SplashActivity.
        Intent identity = started(login(NEW_STUDENT, "123456"), IdentityActivity.class);
        assertEquals("SplashActivity", identity.getStringExtra("from_pager"));
    }

    @Test
    public void wrongPasswordOrUnknownPhoneStaysLoggedOut() {
        // Two attempts on separate screens, each with its own toast: a wrong password for a known
        // phone, then an unknown phone.
        login(STUDENT, "654321");
        waitToast("密码错误，请重新输入");
        login("13899999999", "123456");
        waitToast("手机号不存在");
        assertFalse(AccountManager.getInstance().isLogin());
    }

    @Test
    public void loginButtonWaitsForBothFields() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_input_pass, "123456");
        // With only the password typed, the click must start no activity and log nobody in.
        login.findViewById(R.id.btn_login).performClick();
        AppTest.waitFor(() -> true);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(AccountManager.getInstance().isLogin());
    }

    @Test
    public void thirdPartySignInFailsOnTheLoginScreen() {
        LoginActivity login = start(LoginActivity.class);
        // Both providers fail in the test environment: WeChat with an authorization-failed toast,
        // QQ with an install prompt.
        login.findViewById(R.id.ll_login_weixin).performClick();
        waitToast("授权失败");
        login.findViewById(R.id.ll_login_qq).performClick();
        waitToast("请安装");
        assertFalse(AccountManager.getInstance().isLogin());
    }

    @Test
    public void thirdPartyAccountLinksToPhoneAccount() {
        // The extras mirror a WeChat sign-in result: display name, oauth type and key, and
        // unionid.
        Bundle account = new Bundle();
        account.putString("sname", "微信用户");
        account.putString("oauth_type", "weixin");
        account.putString("oauth_key", "wx-openid-1");
        account.putString("unionid", "wx-union-1");
        UniteLoginActivity unite = start(UniteLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UniteLoginActivity.class).putExtras(account));
        unite.findViewById(R.id.btn_relevance).performClick();
        RelevanceAccountActivity relevance = next(unite, RelevanceAccountActivity.class);
        type(relevance, R.id.et_input_user, STUDENT);
        type(relevance, R.id.et_input_pass, "123456");
        relevance.findViewById(R.id.btn_login).performClick();
        // Linking stores the oauth_key under _oauth_weixin on the phone account and logs in. The
        // relevance screen finishing marks the link as done.
        AppTest.waitFor("linked and logged in", () -> relevance.isFinishing());
        assertTrue(AccountManager.getInstance().isLogin());
        assertEquals("wx-openid-1", AppTest.store().userByPhone(STUDENT).get("_oauth_weixin"));
    }

    @Test
    public void tokenCheckLogsOutAnExpiredSession() {
        // The screen is opened first so the redirect to LoginActivity after logout can be read
        // from it.
        ExChangeActivity screen = start(ExChangeActivity.class);
        // A session and uid are written to the_pref, then AccountManager is re-initialised to read
        // them. commit writes synchronously, so init sees both values. The service must then
        // reject this session, log out and start LoginActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("the_pref", Context.MODE_PRIVATE).edit()
                .putString("session", "expired-token").putString("uid", "1001").commit();
        AccountManager.getInstance().init(RuntimeEnvironment.getApplication());
        Robolectric.buildService(CheckLoginTokenService.class).create().startCommand(0, 1);
        waitToast("用户登陆过期，请重新登陆");
        assertFalse(AccountManager.getInstance().isLogin());
        started(screen, LoginActivity.class);
    }
}
