package com.app.meiyuan.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSON;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.mvp.framework.base.VipInfoManager;
import com.app.meiyuan.stub.Json;
import com.app.meiyuan.testsupport.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the personal centre's tests share: a signed-in user, screens and what they show. */
public final class Screens {
    private Screens() {
    }

    /**
     * Resets the stand-in server and restores a session of the data file's user with this phone,
     * with the profile and VIP info that signing in stores (the personal screens read them).
     */
    public static void login(String phone) {
        AppTest.start();
        // ButterKnife's click debouncer is static: a click of an earlier test whose re-enabling
        // post never ran would swallow this test's first click on a bound view
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        AppTest.loginAs(phone);
        AccountManager.getInstance().init(RuntimeEnvironment.getApplication());
        AccountManager.getInstance().setUserData(JSON.parseObject(Json.write(AppTest.store().userByPhone(phone)),
                UserInfoObject.UserInfoContent.class));
        RuntimeEnvironment.getApplication().getSharedPreferences("the_pref", 0).edit().remove("vip_data").commit();
        VipInfoManager.getInstance().updateVipInfo();
        AppTest.waitFor("the VIP info", () -> VipInfoManager.getInstance().getVipInfo() != null);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** the screen that from started last, which must be of the class given, opened */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    public static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /** the texts of every shown TextView under root, in order */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    public static String shown(Activity a) {
        return String.join("|", texts(a.getWindow().getDecorView()));
    }

    /** idles until the screen shows the text */
    public static void waitShown(Activity a, String text) {
        AppTest.waitFor("\"" + text + "\" on " + a.getClass().getSimpleName() + " (shows " + shown(a) + ")", () -> shown(a).contains(text));
    }

    /** the shown TextView with exactly this text */
    public static TextView view(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = view(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** the list row (a child of list) that shows the text */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (view(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** a tap on the row, as RecyclerItemClickListener reads it */
    public static void tap(RecyclerView list, View row) {
        touch(list, row, MotionEvent.ACTION_DOWN);
        touch(list, row, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** a press on the row held past the long-press time */
    public static void longPress(RecyclerView list, View row) {
        touch(list, row, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(list, row, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(RecyclerView list, View row, int action) {
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(e);
        e.recycle();
    }

    /** the server's items of list key whose field equals value */
    public static List<Map<String, Object>> stored(String key, String field, Object value) {
        return AppTest.store().filter(key, field, value);
    }
}
