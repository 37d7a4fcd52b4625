package com.tencent.ilivesdk;

/** Stand-in for the iLive SDK (not served; live video): the answer to a live-video request. */
public interface ILiveCallBack<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
