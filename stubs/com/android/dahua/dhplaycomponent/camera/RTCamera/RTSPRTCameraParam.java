package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.CameraParam;
import com.android.dahua.dhplaycomponent.common.RtspExtInfo;

/** Stand-in for the player's live view over RTSP (the player is a native renderer, not here). */
public class RTSPRTCameraParam extends CameraParam {
    private RtspExtInfo rtspExtInfo;

    public void setRtspExtInfo(RtspExtInfo rtspExtInfo) { this.rtspExtInfo = rtspExtInfo; }
    public RtspExtInfo getRtspExtInfo() { return rtspExtInfo; }
}
