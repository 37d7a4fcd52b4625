package com.tencent.ilivesdk;

import android.content.Context;

/**
 * Stand-in for the iLive SDK (not served; live video): there is no live video service, so every
 * request reports the failure through onError with {@link #ERR_NO_SERVICE}.
 */
public class ILiveSDK {
    public static final String MODULE = "ILiveSDK";
    public static final int ERR_NO_SERVICE = -1;
    public static final String MSG_NO_SERVICE = "live video service not available";
    private static final ILiveSDK INSTANCE = new ILiveSDK();

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Empty here; iLive's initSdk sets the SDK up with this app id and account type.
     */
    public void initSdk(Context context, int appId, int accountType) {
    }

    /** Reports the failure to the callback, if there is one. */
    public static void fail(ILiveCallBack<?> callBack) {
        if (callBack != null) {
            callBack.onError(MODULE, ERR_NO_SERVICE, MSG_NO_SERVICE);
        }
    }
}
