package com.tencent.livesdk;

/** Stand-in for the iLive SDK (not served; live video): the live-room settings. */
public class ILVLiveConfig {
}
