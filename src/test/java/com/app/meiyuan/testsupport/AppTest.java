package com.app.meiyuan.testsupport;

import android.content.Context;
import android.os.Looper;

import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.stub.BackendServer;
import com.app.meiyuan.stub.Store;
import com.bumptech.glide.Glide;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test support: the stand-in server (started once, on a free port) that the app's requests
 * go to, and waiting for answers while idling the main looper.
 */
public final class AppTest {
    private static BackendServer server;

    /**
     * starts the server once, puts its state back to the data file and points the app at it; call it
     * in @Before. Robolectric keeps static singletons between the tests of one JVM, so it also logs
     * the app out and forgets earlier tests' screens, event subscribers and half-done clicks.
     */
    public static BackendServer start() {
        try {
            server().reset();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        AccountManager account = AccountManager.getInstance();
        ReflectionHelpers.setField(account, "isLogin", false);
        ReflectionHelpers.setField(account, "session", null);
        ReflectionHelpers.setField(account, "userid", "");
        ReflectionHelpers.setField(account, "userdata", null);
        ((List<?>) ReflectionHelpers.getField(AppManager.getInstance(), "activities")).clear();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // an image load an earlier test left running would answer on this test's looper, into that
        // test's screens (e.g. dismiss a dialog whose layout pass, queued on the old looper, is gone)
        Glide glide = ReflectionHelpers.getStaticField(Glide.class, "glide");
        if (glide != null) {
            Map<?, ?> jobs = ReflectionHelpers.getField(ReflectionHelpers.getField(glide, "engine"), "jobs");
            for (Object job : new ArrayList<>(jobs.values())) ReflectionHelpers.callInstanceMethod(job, "cancel");
        }
        return server;
    }

    /** the running server (started when needed, not reset) */
    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = BackendServer.start(0, new File("stubs/server"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("meiyuan.backend", server.base);
        return server;
    }

    /** http://127.0.0.1:port */
    public static String url() {
        return server().base;
    }

    /** the server's state, to check what a request stored */
    public static Store store() {
        return server().store;
    }

    /**
     * Saves a session for the data file's user with this phone where AccountManager.init reads
     * it (the_pref: session, uid); call AccountManager.getInstance().init(context) after it.
     */
    public static String loginAs(String phone) {
        Map<String, Object> user = store().userByPhone(phone);
        String token = store().login(user);
        RuntimeEnvironment.getApplication().getSharedPreferences("the_pref", Context.MODE_PRIVATE).edit()
                .putString("session", token).putString("uid", String.valueOf(user.get("uid"))).commit();
        return token;
    }

    /**
     * runs the main looper until the condition holds, letting its clock move on (so delayed posts run
     * too); fails after 10 s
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

    public static void waitFor(BooleanSupplier condition) {
        waitFor("the condition", condition);
    }
}
