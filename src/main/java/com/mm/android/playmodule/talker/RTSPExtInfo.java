/*
 * Adds three talk fields to the inherited RTSP link data. Each setter stores its value unchanged,
 * and this class never reads them back.
 */
package com.mm.android.playmodule.talker;

import com.android.dahua.dhplaycomponent.common.RtspExtInfo;

/** The RTSP link data of a talk: a stream's link data plus the talk's subtype, mode and type. */
public class RTSPExtInfo extends RtspExtInfo {
    private int subtype;
    private String deviceType;
    private String talkType;

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setTalkType(String talkType) {
        this.talkType = talkType;
    }
}
