/*
 * Carries TalkerParam's credentials plus one RTSPExtInfo, stored exactly as set.
 */
package com.mm.android.playmodule.talker;

/** A talk over RTSP through the cloud relay. */
public class RTSPTalkerParam extends TalkerParam {
    private RTSPExtInfo rtspExtInfo;

    public void setRtspExtInfo(RTSPExtInfo rtspExtInfo) {
        this.rtspExtInfo = rtspExtInfo;
    }
}
