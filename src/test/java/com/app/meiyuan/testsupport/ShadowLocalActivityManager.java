/*
 * Replaces LocalActivityManager under Robolectric by keeping one ActivityController per tab id in
 * a map. startActivity builds an activity the first time its id is asked for and reuses it
 * afterwards. `current` holds the id last shown, so a switch pauses the old screen and resumes the
 * new one. getActivity and getCurrentActivity read the same map and return null for an id never
 * started.
 */
package com.app.meiyuan.testsupport;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric can't embed activities (ActivityThread.startActivityNow needs a real system
 * context), so HomeActivity's tab screens are started here as Robolectric activities, one per tab
 * id, and their windows are handed to TabHost, which shows them in its tab content. The screen of
 * the current tab is resumed, the one it replaces paused.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
    /**
     * Controllers are never removed, so a tab's activity keeps its state across switches for the
     * life of this shadow.
     */
    private final Map<String, ActivityController<? extends Activity>> activities = new HashMap<>();
    private String current;

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        ActivityController<? extends Activity> controller = activities.get(id);
        // The old screen is paused before the new one is built or resumed, which matches the order
        // of a real switch. Starting the id already current pauses nothing.
        if (current != null && !current.equals(id)) {
            activities.get(current).pause();
        }
        if (controller == null) {
            controller = Robolectric.buildActivity(activityClass(intent), intent).create().start().postCreate(null).resume();
            activities.put(id, controller);
        } else if (!id.equals(current)) {
            controller.resume();
        }
        current = id;
        return controller.get().getWindow();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The intent must name its component: an intent with no component gives null from
            // getComponent(), and this line then throws a NullPointerException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> controller = activities.get(id);
        return controller == null ? null : controller.get();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return current == null ? null : getActivity(current);
    }
}
