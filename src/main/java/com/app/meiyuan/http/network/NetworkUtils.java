/*
 * Works out the current network from ConnectivityManager's active NetworkInfo. isNetworkAvailable
 * gives a yes or no, and getNetworkType sorts the network into the NetType buckets.
 */
package com.app.meiyuan.http.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络类型判断; the type's name is also sent to H5 pages in the "network" cookie.
 */
public class NetworkUtils {

    /**
     * The constant names themselves are the cookie values, so renaming one changes what the pages
     * receive.
     */
    public enum NetType {
        NETWORK_WIFI, NETWORK_2_G, NETWORK_3_G, NETWORK_4_G, NETWORK_NO_CONNECT, NETWORK_UNKNOWN
    }

    /**
     * A network that exists but is still connecting counts as unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * No connected network gives NETWORK_NO_CONNECT; WiFi gives NETWORK_WIFI; mobile data is
     * told apart by its radio type; anything else is NETWORK_UNKNOWN.
     */
    public static NetType getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NetType.NETWORK_NO_CONNECT;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.NETWORK_WIFI;
        }
        // Types such as ethernet or bluetooth tethering end up here, as NETWORK_UNKNOWN.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetType.NETWORK_UNKNOWN;
        }
        // getSubtype is the mobile radio technology. Subtypes not listed here, including any newer
        // than LTE, fall to NETWORK_UNKNOWN.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetType.NETWORK_2_G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetType.NETWORK_3_G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetType.NETWORK_4_G;
            default:
                return NetType.NETWORK_UNKNOWN;
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is handled like no active network, so callers see
        // NETWORK_NO_CONNECT.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
