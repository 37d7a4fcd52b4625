/*
 * Base screen that lets subclasses acquire and release one proximity wake lock, created on first
 * use.
 */
package com.app.meiyuan.base;

import android.content.Context;
import android.os.PowerManager;

/**
 * Base of the app's screens. Adds a proximity wake lock that a screen holds while it is shown,
 * so the display turns off when the phone is held to the ear during audio playback.
 */
public abstract class BaseActivity extends BaseAppCompatActivity {
    private PowerManager.WakeLock wakeLock;

    protected void getLocalWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "BaseActivity");
            // The lock is not reference-counted, so one release drops it however many times
            // acquire ran. The isHeld checks keep acquire and release from repeating.
            wakeLock.setReferenceCounted(false);
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    protected void releaseLocalWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
