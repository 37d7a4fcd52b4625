/*
 * Turns each connectivity broadcast into a NetType through NetworkUtils. It stores the result in
 * BaseApplication and, except for the first, sticky delivery, posts it on the default EventBus.
 */
package com.app.meiyuan.http.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.app.meiyuan.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络变化广播. The Application registers it at run time for
 * ConnectivityManager.CONNECTIVITY_ACTION (a manifest entry no longer receives that broadcast).
 * It keeps BaseApplication.netType current and posts a NetworkChangeEvent for each change; the
 * sticky broadcast delivered at registration only sets netType.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked first, so other intents sent to this receiver change nothing.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkUtils.NetType type = NetworkUtils.getNetworkType(context);
        // Written on every delivery, the sticky one included, so code reading netType sees the
        // state from the moment the receiver is registered.
        BaseApplication.getInstance().netType = type;
        if (!isInitialStickyBroadcast()) {
            EventBus.getDefault().post(new NetworkChangeEvent(type));
        }
    }
}
