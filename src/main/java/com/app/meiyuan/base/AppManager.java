/*
 * Process-wide singleton holding the live activities in creation order, so code can find the
 * newest one or the home screen and finish screens by instance or by class. Screens enter the list
 * through addActivity and leave it through killActivity. The list keeps a strong reference to each
 * screen until then.
 */
package com.app.meiyuan.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.app.meiyuan.ui.welcome.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities in the order they were created, so any code can reach the top one
 * or the home screen, and close screens by class.
 */
public class AppManager {
    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * The most recently created activity that is still alive, or null when there is none.
     */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Null when the home screen is not alive.
     */
    public HomeActivity getHomeActivity() {
        for (Activity activity : activities) {
            if (activity instanceof HomeActivity) {
                return (HomeActivity) activity;
            }
        }
        return null;
    }

    /**
     * Forgets the activity and finishes it unless it is already finishing.
     */
    public void killActivity(Activity activity) {
        // Removing first keeps the list correct even when the activity is already finishing and
        // finish() is skipped.
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void killActivity(Class<?> cls) {
        // Iterates over a copy because killActivity removes from the list, which would break
        // iteration over the original.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            // This is an exact class match, so subclasses of cls stay open.
            if (activity.getClass().equals(cls)) {
                killActivity(activity);
            }
        }
    }

    /**
     * A meta-data value of the application's manifest entry, or null when it is absent.
     */
    public String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A missing meta-data bundle also yields null, and Bundle.getString returns null for a
            // value that is not a string.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
