/*
 * Drives NetworkUtils.getNetworkType through Robolectric's ConnectivityManager shadow. Each case
 * installs a fake active NetworkInfo and checks which NetType comes back. No active network and a
 * disconnected one both map to NETWORK_NO_CONNECT, and Wi-Fi maps to NETWORK_WIFI. Mobile subtypes
 * map by generation, and NR comes back as NETWORK_UNKNOWN.
 */
package com.app.meiyuan.http.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The network type the lesson player and the H5 pages switch on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkUtilsTest {

    /**
     * Sets the active network on the application's ConnectivityManager shadow before asking, so
     * each call replaces the previous case. Passing null simulates no active network at all.
     */
    private NetworkUtils.NetType typeOf(NetworkInfo info) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
        return NetworkUtils.getNetworkType(context);
    }

    /**
     * A connected, available mobile network whose subtype is the TelephonyManager network type
     * under test.
     */
    private NetworkInfo mobile(int subtype) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                subtype, true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void mapsConnectionToType() {
        assertEquals(NetworkUtils.NetType.NETWORK_NO_CONNECT, typeOf(null));
        assertEquals(NetworkUtils.NetType.NETWORK_WIFI, typeOf(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        // One representative per generation: EDGE for 2G, HSPA for 3G, LTE for 4G.
        assertEquals(NetworkUtils.NetType.NETWORK_2_G, typeOf(mobile(TelephonyManager.NETWORK_TYPE_EDGE)));
        assertEquals(NetworkUtils.NetType.NETWORK_3_G, typeOf(mobile(TelephonyManager.NETWORK_TYPE_HSPA)));
        assertEquals(NetworkUtils.NetType.NETWORK_4_G, typeOf(mobile(TelephonyManager.NETWORK_TYPE_LTE)));
        // NR is not placed in any generation; it must fall through to NETWORK_UNKNOWN.
        assertEquals(NetworkUtils.NetType.NETWORK_UNKNOWN, typeOf(mobile(TelephonyManager.NETWORK_TYPE_NR)));
        // A Wi-Fi info that is disconnected and unavailable counts as no connection, so the state
        // decides the result and not only the type.
        assertEquals(NetworkUtils.NetType.NETWORK_NO_CONNECT, typeOf(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED)));
    }
}
