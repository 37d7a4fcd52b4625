package com.tencent.livesdk;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.view.AVRootView;

/**
 * Stand-in for the iLive SDK (not served; live video): no room can be joined; joining, leaving
 * and role changes report the failure through onError.
 */
public class ILVLiveManager {
    private static final ILVLiveManager INSTANCE = new ILVLiveManager();

    public static ILVLiveManager getInstance() {
        return INSTANCE;
    }

    public void init(ILVLiveConfig config) {
    }

    /**
     * The view is not kept here; iLive renders the room's video into it.
     */
    public void setAvVideoView(AVRootView view) {
    }

    public void joinRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack callBack) {
        ILiveSDK.fail(callBack);
    }

    public void quitRoom(ILiveCallBack callBack) {
        ILiveSDK.fail(callBack);
    }

    public void upToVideoMember(String role, boolean autoCamera, boolean autoMic, ILiveCallBack<ILVChangeRoleRes> callBack) {
        ILiveSDK.fail(callBack);
    }
}
