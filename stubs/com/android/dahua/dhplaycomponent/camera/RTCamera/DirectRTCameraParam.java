package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.CameraParam;
import com.android.dahua.dhplaycomponent.common.LoginExtInfo;

/** Stand-in for the player's live view of a device reached by its login (the player is a native renderer, not here). */
public class DirectRTCameraParam extends CameraParam {
    private int channelId;
    private int streamType;
    private LoginExtInfo loginExtInfo;
    private long loginHandle;

    public void setChannelId(int channelId) { this.channelId = channelId; }
    public int getChannelId() { return channelId; }
    public void setStreamType(int streamType) { this.streamType = streamType; }
    public int getStreamType() { return streamType; }
    public void setLoginExtInfo(LoginExtInfo loginExtInfo) { this.loginExtInfo = loginExtInfo; }
    public LoginExtInfo getLoginExtInfo() { return loginExtInfo; }
    /** The device login that the player opened for this camera (0 before it plays). */
    public void setLoginHandle(long loginHandle) { this.loginHandle = loginHandle; }
    public long getLoginHandle() { return loginHandle; }
}
