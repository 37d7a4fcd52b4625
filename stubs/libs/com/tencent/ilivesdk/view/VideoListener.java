package com.tencent.ilivesdk.view;

/** Stand-in for the iLive SDK (not served; live video): told about a video stream (never, here). */
public interface VideoListener {
    void onFirstFrameRecved(int width, int height, int angle, String identifier);

    void onHasVideo(String identifier, int srcType);

    void onNoVideo(String identifier, int srcType);
}
