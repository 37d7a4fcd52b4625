package com.app.meiyuan.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.stub.Json;
import com.app.meiyuan.testsupport.AppTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Part 1's screens in a test: a fresh stand-in server and a logged-out app before, every screen
 * started through it destroyed after, so none stays registered (EventBus, AppManager) into the
 * next test.
 */
public class Screens extends ExternalResource {
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Override
    protected void before() throws Exception {
        AppTest.start();
        EventBus.getDefault().removeAllStickyEvents();
        loggedOut();
    }

    /** the account as a fresh start finds it, whatever an earlier test left */
    private static void loggedOut() {
        AccountManager account = AccountManager.getInstance();
        set(account, "isLogin", false);
        set(account, "session", null);
        set(account, "userid", "");
        set(account, "userdata", null);
    }

    @Override
    protected void after() {
        // answers still on their way (a profile fetch after a login, say) arrive in this test
        long end = System.currentTimeMillis() + 300;
        AppTest.waitFor(() -> System.currentTimeMillis() > end);
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that finished itself may refuse a second destroy
            }
        }
        loggedOut();
    }

    /** a session of the data file's user with this phone, with the profile a login stores */
    public void loginAs(String phone) {
        AppTest.loginAs(phone);
        AccountManager.getInstance().init(RuntimeEnvironment.getApplication());
        AccountManager.getInstance().setUserData(JSON.parseObject(Json.write(AppTest.store().userByPhone(phone)),
                UserInfoObject.UserInfoContent.class));
    }

    public <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** the screen that from opened next, started with the intent it used */
    public <T extends Activity> T next(Activity from, Class<T> cls) {
        return start(cls, nextIntent(from, cls));
    }

    /** waits for from to open a screen of class cls and returns the intent */
    public static Intent nextIntent(Activity from, Class<?> cls) {
        AppTest.waitFor(cls.getSimpleName() + " opened", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent.getComponent());
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }

    /** waits until the latest toast shows this text */
    public static void waitForToast(String text) {
        AppTest.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void set(Object target, String field, Object value) {
        try {
            Field f = target.getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
