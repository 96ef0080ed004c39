package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.common.RtspExtInfo;

/** Stand-in for the player's playback over RTSP (the player is a native renderer, not here). */
public class RTSPPBCameraParam extends PBCameraParam {
    private String rtspURL;
    private RtspExtInfo rtspExtInfo;

    public void setRtspURL(String rtspURL) { this.rtspURL = rtspURL; }
    public String getRtspURL() { return rtspURL; }
    public void setRtspExtInfo(RtspExtInfo rtspExtInfo) { this.rtspExtInfo = rtspExtInfo; }
    public RtspExtInfo getRtspExtInfo() { return rtspExtInfo; }
}
