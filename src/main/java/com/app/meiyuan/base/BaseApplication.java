/*
 * Application object set up once per process in onCreate. There it records itself as the static
 * instance, caches the audio manager and network type, and registers the connectivity receiver. It
 * also creates the location service and initializes the account manager and image loader. Other
 * classes reach it through getInstance, which returns null before onCreate runs. Settings go
 * through one private preferences file written with apply, and the detail-screen list is filled by
 * addDetailActivity and emptied by closeDetailActivity or closeThisDetailActivity.
 */
package com.app.meiyuan.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;

import com.app.meiyuan.http.network.NetworkChangeReceiver;
import com.app.meiyuan.http.network.NetworkUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: restores the session, keeps the app's key-value settings in the "the_pref"
 * preferences, routes audio between speaker and earpiece, and tracks the stack of open detail
 * screens.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    /**
     * Whether the home pop-up ad may still be shown in this run.
     */
    public boolean showAd = true;
    public NetworkUtils.NetType netType;

    private AudioManager audioManager;
    private LocationService locationService;
    private final List<Activity> detailActivities = new ArrayList<Activity>();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of onCreate so anything reached from here can already call
        // getInstance.
        instance = this;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        netType = NetworkUtils.getNetworkType(this);
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        locationService = new LocationService(this);
        AccountManager.getInstance().init(this);
        // the image cache SettingActivity clears
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    private SharedPreferences getPrefs() {
        return getSharedPreferences("the_pref", Context.MODE_PRIVATE);
    }

    /**
     * "" when the key was never set.
     */
    public String getData(String key) {
        return getPrefs().getString(key, "");
    }

    /**
     * A null value removes the key.
     */
    public void setData(String key, String value) {
        // apply writes in the background, so getData sees the value at once even though it may not
        // yet be on disk.
        getPrefs().edit().putString(key, value).apply();
    }

    public int getIntData(String key) {
        // Returns 0 when the key was never set.
        return getPrefs().getInt(key, 0);
    }

    public void setData(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package info can't be found.
            return "";
        }
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    /**
     * Plays through the loudspeaker.
     */
    public void changeToSpeaker() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * Plays through the earpiece, as in a call.
     */
    public void changeToReceiver() {
        audioManager.setSpeakerphoneOn(false);
        // Communication mode, with speakerphone off, is what sends playback to the earpiece.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    public LocationService getLocationService() {
        return locationService;
    }

    public void addDetailActivity(Activity activity) {
        detailActivities.add(activity);
    }

    /**
     * Closes every open detail screen at once.
     */
    public void closeDetailActivity() {
        // Finishes a copy of the list, then clears it, so the screens need not remove themselves
        // while the loop runs.
        for (Activity activity : new ArrayList<Activity>(detailActivities)) {
            activity.finish();
        }
        detailActivities.clear();
    }

    public void closeThisDetailActivity(Activity activity) {
        detailActivities.remove(activity);
    }

    /**
     * True when detail screens are stacked on one another.
     */
    public boolean isDetailStackShow() {
        // Needs more than one entry, so a single open detail screen does not count as a stack.
        return detailActivities.size() > 1;
    }
}
