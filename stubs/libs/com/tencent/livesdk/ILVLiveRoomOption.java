package com.tencent.livesdk;

/** Stand-in for the iLive SDK (not served; live video): how to join a room (no room is joined, so nothing is kept). */
public class ILVLiveRoomOption {

    public ILVLiveRoomOption(String hostId) {
    }

    public ILVLiveRoomOption autoCamera(boolean autoCamera) {
        return this;
    }

    public ILVLiveRoomOption controlRole(String controlRole) {
        return this;
    }

    public ILVLiveRoomOption authBits(long authBits) {
        return this;
    }

    public ILVLiveRoomOption videoRecvMode(int videoRecvMode) {
        return this;
    }

    public ILVLiveRoomOption autoMic(boolean autoMic) {
        return this;
    }
}
