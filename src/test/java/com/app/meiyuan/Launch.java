/*
 * Follows the chain of launched screens under Robolectric. It starts with the launch intent,
 * builds and resumes each screen, waits for the screen to start another activity, finish, or time
 * out, and then prints its visible view tree. The activity it started becomes the next screen.
 */
package com.app.meiyuan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.meiyuan.testsupport.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app: the manifest's launcher activity, then each screen it opens, printing what each
 * screen shows. Run with the stand-in server running and -Dmeiyuan.backend pointing at it (README).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Stops after three screens, or sooner once a screen starts nothing.
        for (int i = 0; i < 3 && intent != null; i++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives the activity through create, start and resume so its layout exists.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            // lets the screen load for up to 5 s; a screen that waits for the user opens nothing
            long end = System.currentTimeMillis() + 5000;
            Intent[] next = new Intent[1];
            // A one-slot array lets the lambda hand back the started intent;
            // getNextStartedActivity removes it from the queue, so each one is seen once.
            AppTest.waitFor("the screen to load", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                    || controller.get().isFinishing() || System.currentTimeMillis() > end);
            intent = next[0];
            System.out.println("== " + screen.getSimpleName());
            print(controller.get().getWindow().getDecorView(), "");
        }
    }

    private static void print(View view, String indent) {
        // Hidden and gone views are left out along with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids whose top byte is zero, such as those from View.generateViewId, have no resource
        // entry, and getResourceEntryName would throw for them.
        String id = view.getId() != View.NO_ID && (view.getId() >>> 24) != 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of nesting adds one space of indent.
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }
}
