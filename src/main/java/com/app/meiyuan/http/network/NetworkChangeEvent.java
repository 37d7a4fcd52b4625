/*
 * Carries the network type found after a connectivity change to EventBus subscribers.
 */
package com.app.meiyuan.http.network;

/**
 * EventBus event posted by NetworkChangeReceiver when the connection changes.
 */
public class NetworkChangeEvent {
    private NetworkUtils.NetType netType;

    public NetworkChangeEvent(NetworkUtils.NetType netType) {
        this.netType = netType;
    }

    public NetworkUtils.NetType getNetType() {
        return netType;
    }
}
