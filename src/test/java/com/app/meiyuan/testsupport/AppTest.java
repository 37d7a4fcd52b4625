/*
 * Keeps one BackendServer for the whole JVM and keeps the app's global state in step with it.
 * start cancels the previous test's image loads and settles its requests. It then resets the
 * server's store and clears the account, the activity list, EventBus and the click debounce.
 * loginAs writes a session the way the app stores one and fetches the VIP info. waitFor is the
 * loop every test wait goes through, moving the main looper's clock 100 ms per round, and settle
 * builds on it to watch both HttpUtil's thread pool and Retrofit's OkHttp dispatcher.
 */
package com.app.meiyuan.testsupport;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.config.Backend;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.framework.base.VipInfoManager;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.stub.BackendServer;
import com.app.meiyuan.stub.Json;
import com.app.meiyuan.stub.Store;
import com.app.meiyuan.util.DBHelper;
import com.bumptech.glide.Glide;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test support: the stand-in server (started once, on a free port) that the app's requests
 * go to, and waiting for answers while idling the main looper.
 */
public final class AppTest {
    /** users of the data file, by phone */
    public static final String STUDENT = "13800000001", TEACHER = "13800000002", NEW_STUDENT = "13800000003";

    /**
     * Null until the first call to server(). After that it is kept for the rest of the JVM and
     * only reset, never started again.
     */
    private static BackendServer server;

    /**
     * starts the server once, puts its state back to the data file and points the app at it; call it
     * in @Before. Robolectric keeps static singletons between the tests of one JVM, so it also logs
     * the app out and forgets earlier tests' screens, event subscribers, half-done clicks and
     * downloaded videos.
     */
    public static BackendServer start() {
        // an image load an earlier test left running would answer into that test's screens, here
        // or later (e.g. dismiss a dialog whose layout pass, queued on the old looper, is gone)
        Glide glide = ReflectionHelpers.getStaticField(Glide.class, "glide");
        // The Glide singleton is absent until something loads an image, and then there is nothing
        // to cancel.
        if (glide != null) {
            Map<?, ?> jobs = ReflectionHelpers.getField(ReflectionHelpers.getField(glide, "engine"), "jobs");
            // The loop runs over a copy of the values, so it does not depend on the engine's map
            // staying unchanged while each job is cancelled.
            for (Object job : new ArrayList<>(jobs.values())) ReflectionHelpers.callInstanceMethod(job, "cancel");
        }
        // answers to requests an earlier test left running are handled before its state is reset,
        // not into this test (a profile fetch after a login would find no screen, say)
        settle();
        // loopj hands each request the client's one HttpContext, where HttpClient keeps the
        // request's connection and reads it back after the answer: a request that another one
        // overlapped could read that one's connection, already released, and fail with
        // "Connection has been shut down"; so each of the client's threads keeps its own
        ThreadLocal<HttpContext> own = ThreadLocal.withInitial(BasicHttpContext::new);
        // The client keeps a single httpContext field, and this replacement forwards every call on
        // it to the calling thread's own BasicHttpContext.
        ReflectionHelpers.setField(HttpUtil.getClient(), "httpContext", new HttpContext() {
            public Object getAttribute(String id) {
                return own.get().getAttribute(id);
            }

            public void setAttribute(String id, Object value) {
                own.get().setAttribute(id, value);
            }

            public Object removeAttribute(String id) {
                return own.get().removeAttribute(id);
            }
        });
        try {
            // reset runs after settle, so no earlier request can write into the freshly reset
            // store.
            server().reset();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        AccountManager account = AccountManager.getInstance();
        // Clearing these four fields leaves the account logged out, with no session or profile,
        // until loginAs fills them again.
        ReflectionHelpers.setField(account, "isLogin", false);
        ReflectionHelpers.setField(account, "session", null);
        ReflectionHelpers.setField(account, "userid", "");
        ReflectionHelpers.setField(account, "userdata", null);
        ((List<?>) ReflectionHelpers.getField(AppManager.getInstance(), "activities")).clear();
        // With defaultInstance null, EventBus.getDefault builds a new bus, so subscribers left by
        // earlier screens receive nothing.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // ButterKnife's debounce switches enabled off after a click until a posted reset runs.
        // Forcing it back on stops a reset still pending from an earlier test from swallowing this
        // test's first click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Removes every row of the app's video table, so videos downloaded in earlier tests do not
        // carry over.
        DBHelper.getDBHelper().getVideoDao().deleteAll();
        return server;
    }

    /** the running server (started when needed, not reset) */
    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                // Port 0 lets the system choose a free port, and the server's base address records
                // the port it got.
                server = BackendServer.start(0, new File("stubs/server"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // The property is set on every call, not only right after starting, so every caller leaves
        // the app pointed at this server.
        System.setProperty(Backend.PROPERTY, server.base);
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
     * Signs the data file's user with this phone in as the login screen leaves it: the session where
     * AccountManager.init reads it (the_pref: session, uid), the profile and the VIP info fetched;
     * the permissions the screens ask for are granted.
     */
    public static void loginAs(String phone) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Map<String, Object> user = store().userByPhone(phone);
        // commit writes synchronously, so AccountManager.init below reads the new session and uid.
        // vip_data is removed in the same edit.
        app.getSharedPreferences("the_pref", Context.MODE_PRIVATE).edit().putString("session", store().login(user))
                .putString("uid", String.valueOf(user.get("uid"))).remove("vip_data").commit();
        AccountManager.getInstance().init(app);
        // The store's row for the user is written out with Json.write and parsed by fastjson into
        // the app's profile type.
        AccountManager.getInstance().setUserData(JSON.parseObject(Json.write(user), UserInfoObject.UserInfoContent.class));
        VipInfoManager.getInstance().updateVipInfo();
        // The VIP info arrives asynchronously, so loginAs returns only once getVipInfo gives a
        // value.
        waitFor("the VIP info", () -> VipInfoManager.getInstance().getVipInfo() != null);
    }

    /**
     * runs the main looper until the condition holds, letting its clock move on (so delayed posts run
     * too); fails after 10 s
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The wait is bounded by wall time, while the looper's own clock moves on 100 ms each
        // round. For example, a post delayed by 500 ms runs in the fifth round.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idleFor runs every task that falls due within the next 100 ms of looper time,
            // including tasks that network threads have posted by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                // The short sleep gives background threads real time to finish their requests
                // before the next round.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The same wait, with a generic label for the timeout message.
     */
    public static void waitFor(BooleanSupplier condition) {
        waitFor("the condition", condition);
    }

    /**
     * waits until the app has no request on its way, in HttpUtil's client or in Retrofit's, and the
     * answers are handled (follow-up requests too); quiet on two checks in a row, as a request is
     * handed to its thread a moment after it is made
     */
    public static void settle() {
        ThreadPoolExecutor legacy = (ThreadPoolExecutor) HttpUtil.getClient().getThreadPool();
        Dispatcher retrofit = ((OkHttpClient) ReflectionHelpers.<Retrofit>getField(HttpManager.getInstance(), "retrofit")
                .callFactory()).dispatcher();
        // The count sits in a one-element array so the lambda can update it from one round to the
        // next.
        int[] quiet = {0};
        waitFor("the app's requests to be answered", () -> {
            // Any busy round sets the count back to zero. For example, with rounds idle, busy,
            // idle, idle, the wait ends on the fourth.
            quiet[0] = legacy.getActiveCount() == 0 && retrofit.runningCallsCount() == 0 ? quiet[0] + 1 : 0;
            return quiet[0] >= 2;
        });
    }
}
