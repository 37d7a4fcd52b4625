package com.app.meiyuan.ui.pay;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.stub.Json;
import com.app.meiyuan.testsupport.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** What part 8's tests share: signing in a data-file user, starting screens, finding text on them. */
public final class P8Support {
    public static final String STUDENT = "13800000001";
    public static final String TEACHER = "13800000002";

    /** signs the data file's user in, as the login screen leaves it */
    public static void login(String phone) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // ButterKnife lets one click through per frame; a test that ended before the frame ran
        // leaves its static gate shut
        try {
            java.lang.reflect.Field gate = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            gate.setAccessible(true);
            gate.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppTest.loginAs(phone);
        AccountManager.getInstance().init(RuntimeEnvironment.getApplication());
        Map<String, Object> user = AppTest.store().userByPhone(phone);
        AccountManager.getInstance().setUserData(JSON.parseObject(Json.write(user), UserInfoObject.UserInfoContent.class));
    }

    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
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

    /** lays the window out, so that lists have their rows */
    public static View root(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** the first shown TextView whose text contains s, or null */
    public static TextView text(View v, String s) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** taps the view, or the nearest view around it that answers taps (a list row) */
    public static void tap(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** waits until the screen shows the text */
    public static TextView waitText(final Activity a, final String s) {
        AppTest.waitFor("\"" + s + "\" on " + a.getClass().getSimpleName(), () -> text(root(a), s) != null);
        return text(root(a), s);
    }

    /** waits until a toast with the text has been shown (later toasts may cover it) */
    public static void waitToast(final String s) {
        AppTest.waitFor("toast \"" + s + "\"", () -> ShadowToast.showedToast(s));
    }

    private P8Support() {
    }
}
