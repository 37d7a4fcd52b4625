/*
 * Base observer for connectivity changes; both callbacks do nothing here.
 */
package com.app.meiyuan.http.network;

public class NetworkChangeObserver {
    public void onConnect(NetworkUtils.NetType type) {

    }

    public void onDisConnect() {

    }
}
