/*
 * Helpers for driving screens under Robolectric. start builds each activity through an
 * ActivityController and, while the rule runs, records the controller so after can tear the
 * screens down newest first. started and next read the intents a screen asked for and turn them
 * into real screens. The lookup helpers walk the shown views depth first to find TextViews by
 * their text, after root has laid the window out at 1080×1920 so lists have rows. Waits go through
 * AppTest.waitFor, and the RecyclerView helpers send touch events at a row's centre instead of
 * calling performClick.
 */
package com.app.meiyuan.testsupport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's screens in a test: starting them and the screens they start, finding, waiting for and
 * tapping what they show. As a @Rule it also calls AppTest.start before each test and destroys the
 * screens started in it after, so none stays registered (EventBus, AppManager) into the next test.
 */
public class Screens extends ExternalResource {
    /** the screens started while the rule runs */
    private static List<ActivityController<? extends Activity>> controllers;

    @Override
    protected void before() {
        AppTest.start();
        // A fresh list for each test. Outside the rule the field is null, and start then records
        // nothing.
        controllers = new ArrayList<>();
    }

    @Override
    protected void after() {
        // answers still on their way (a profile fetch after a login, say) arrive in this test
        AppTest.settle();
        // Screens are destroyed newest first, so each one goes before the screen that started it.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that finished itself may refuse a second destroy
            }
        }
        // Set back to null so that screens started after the rule has ended are not added to a
        // finished list.
        controllers = null;
    }

    public static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    public static <A extends Activity> A start(Class<A> type) {
        return start(type, intent(type));
    }

    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        // setup takes the activity through create, start, postCreate, resume and visible, so the
        // screen returned is resumed and on screen.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        if (controllers != null) controllers.add(controller);
        return controller.get();
    }

    /** the screen of this type that from asked to start, started as the system would */
    public static <A extends Activity> A next(Activity from, Class<A> type) {
        // The intent is taken off from's queue, so a second call for the same launch would wait
        // for another request.
        return start(type, started(from, type));
    }

    /**
     * the intent of the next screen of this type the app asked to start (others before it are
     * skipped), waited for up to 10 s
     */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        BooleanSupplier asked = () -> {
            // getNextStartedActivity removes each intent as it returns it, so intents that do not
            // match are dropped for good.
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                // Intents with no component, such as implicit ones, never match.
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        };
        // The first check runs without waiting, so an intent already queued is returned without
        // idling the looper.
        if (!asked.getAsBoolean()) AppTest.waitFor(type.getSimpleName() + " started", asked);
        return found[0];
    }

    /** the phone is on WiFi (true) or on mobile data (false) */
    public static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the type of the active network changes, and it is always reported as connected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** lays the view out at a phone's size, so that lists have their rows */
    public static View root(View root) {
        // EXACTLY specs force 1080 by 1920 whatever size the views ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    public static View root(Activity a) {
        return root(a.getWindow().getDecorView());
    }

    private static TextView find(View v, Predicate<String> shows) {
        // A view that is not VISIBLE hides its whole subtree, so nothing under a GONE or INVISIBLE
        // parent is searched.
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && shows.test(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            // Children are searched in index order and the first match wins, so when two rows show
            // the text, the earlier child is returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), shows);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** the first shown TextView whose text contains s, or null */
    public static TextView text(View v, String s) {
        return find(v, t -> t.contains(s));
    }

    /** the first shown TextView whose text is s, or null */
    public static TextView view(View v, String s) {
        return find(v, s::equals);
    }

    /** whether the screen, laid out, shows a TextView whose text is s */
    public static boolean shows(Activity a, String s) {
        return view(root(a), s) != null;
    }

    /** the texts of the shown TextViews under v, in layout order */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // The predicate adds each text and returns the negation of add. add returns true for a
        // list, so every test fails and the walk visits every shown TextView.
        find(v, t -> !out.add(t)); // collects every text, matching none
        return out;
    }

    /** waits until the view shows the text */
    public static TextView waitText(View v, String s) {
        // root lays the window out again in every round, so rows bound since the last pass are
        // found.
        AppTest.waitFor("\"" + s + "\"", () -> text(root(v), s) != null);
        // The TextView is looked up again here with no new layout, using the views from the last
        // layout pass.
        return text(v, s);
    }

    public static TextView waitText(Activity a, String s) {
        return waitText(a.getWindow().getDecorView(), s);
    }

    /** waits until a toast with the text has been shown (later toasts may cover it) */
    public static void waitToast(String s) {
        // showedToast checks every toast shown so far, not just the latest one.
        AppTest.waitFor("toast \"" + s + "\"", () -> ShadowToast.showedToast(s));
    }

    /** the TextView whose text is s on the page a ViewPager shows now (its neighbours are laid out too) */
    public static TextView onPage(Activity a, int pagerId, String s) {
        ViewGroup pager = root(a).findViewById(pagerId);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The current page is the child whose left edge equals the pager's scroll offset. For
            // example, with 1080-wide pages and scrollX at 1080, that is the second child.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return view(pager.getChildAt(i), s);
        }
        return null;
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** taps the view, or the nearest view around it that answers taps (a list row) */
    public static void tap(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // The climb stops at the first ancestor with a click listener or at the top of the view
        // tree, and if no view has a listener the topmost one is clicked.
        v.performClick();
    }

    /** the list row (a child of list) that shows the text */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (view(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        // Only rows currently laid out as children are searched, so a row outside the laid-out
        // area also ends up here.
        throw new AssertionError("no row shows " + text);
    }

    /** a tap on the row, as RecyclerItemClickListener reads it */
    public static void tap(RecyclerView list, View row) {
        touch(list, row, MotionEvent.ACTION_DOWN);
        touch(list, row, MotionEvent.ACTION_UP);
        // idle runs what the touch handling posted without moving the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** a press on the row held past the long-press time */
    public static void longPress(RecyclerView list, View row) {
        touch(list, row, MotionEvent.ACTION_DOWN);
        // A second of looper time passes between down and up, which is past the long-press
        // timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(list, row, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * what the app's WebView gets for url (its page, or a link on it), sent with the cookies the app
     * set for it: the page, or where a redirect leads
     */
    public static String web(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so any 3xx code returns the Location header instead of a
        // page. For example, 302 / 100 gives 3.
        c.setInstanceFollowRedirects(false);
        // The cookies sent are the ones the app's WebView library CookieManager holds for this
        // address.
        c.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        if (c.getResponseCode() / 100 == 3) return c.getHeaderField("Location");
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of the input, so next returns the whole
            // body as one token.
            return s.useDelimiter("\\A").next();
        }
    }

    /** the address of the page's first link that contains part */
    public static String link(String page, String part) {
        // The part is quoted so its dots and question marks match literally, and the capture runs
        // up to the quote that closes the href.
        Matcher m = Pattern.compile("href=\"([^\"]*" + Pattern.quote(part) + "[^\"]*)\"").matcher(page);
        if (!m.find()) throw new AssertionError("no link to " + part + " on " + page);
        // Each &amp; is turned back into & so the address can be passed to web.
        return m.group(1).replace("&amp;", "&");
    }

    /** a tap on a link of the WebView's page: the screen's WebViewClient gets its address, as in a real WebView */
    public static void tap(WebView web, String link) {
        // Only the client's callback runs, and nothing is loaded unless the client itself loads
        // it.
        web.getWebViewClient().shouldOverrideUrlLoading(web, link);
    }

    private static void touch(RecyclerView list, View row, int action) {
        // Row left and top are relative to the list, so the centre point is in the list's own
        // coordinates, which dispatchTouchEvent expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(e);
        // recycle returns the event to the pool once it has been dispatched.
        e.recycle();
    }
}
