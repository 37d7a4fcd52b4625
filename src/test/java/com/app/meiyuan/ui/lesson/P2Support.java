package com.app.meiyuan.ui.lesson;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.stub.Json;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.util.DBHelper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What part 2's tests share: a signed-in data-file user, WiFi, starting screens, finding text on them. */
public final class P2Support {
    public static final String STUDENT = "13800000001";
    public static final String NEW_STUDENT = "13800000003";

    /** a fresh server state, no downloads or sticky events left by earlier tests, WiFi, nobody signed in */
    public static void begin() {
        AppTest.start();
        DBHelper.getDBHelper().getVideoDao().deleteAll();
        EventBus.getDefault().removeAllStickyEvents();
        wifi(true);
        AccountManager.getInstance().timeOut(RuntimeEnvironment.getApplication());
    }

    /** signs the data file's user in, as the login screen leaves it, with storage granted */
    public static void login(String phone) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AppTest.loginAs(phone);
        AccountManager.getInstance().init(RuntimeEnvironment.getApplication());
        Map<String, Object> user = AppTest.store().userByPhone(phone);
        AccountManager.getInstance().setUserData(JSON.parseObject(Json.write(user), UserInfoObject.UserInfoContent.class));
    }

    /** the phone is on WiFi (true) or on mobile data (false) */
    public static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** whether the app asked to start a screen of this type (peeked, not taken) */
    public static boolean asked(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName());
    }

    public static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** the latest screen the app asked to start of this type, started as the system would */
    public static <A extends Activity> A follow(Activity from, Class<A> type) {
        return start(type, started(from, type));
    }

    /** the intent of the latest screen of this type the app asked to start (others are skipped) */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /**
     * idles the main looper, letting its clock run on (so delayed tasks such as the screens' polls
     * run), until the condition holds; fails after 10 s
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** lays the view out at a phone's size, so that lists have their rows */
    public static View root(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** the first shown TextView whose text contains s, or null */
    public static TextView text(View v, String s) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** waits until the view shows the text */
    public static TextView waitText(final View v, final String s) {
        waitFor("\"" + s + "\"", () -> text(root(v), s) != null);
        return text(v, s);
    }

    public static TextView waitText(Activity a, String s) {
        return waitText(a.getWindow().getDecorView(), s);
    }

    /** taps the view, or the nearest view holding it that reacts to taps (a list row, say) */
    public static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    public static void waitToast(final String s) {
        waitFor("toast \"" + s + "\"", () -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    private P2Support() {
    }
}
