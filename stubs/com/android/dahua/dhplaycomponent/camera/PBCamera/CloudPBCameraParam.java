package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.inner.M3uExtInfo;

/** Stand-in for the player's playback of a cloud recording (the player is a native renderer, not here). */
public class CloudPBCameraParam extends PBCameraParam {
    private int iProtoType;
    private long startTime;
    private int timeout;
    private M3uExtInfo m3uExtInfo;

    public void setIProtoType(int iProtoType) { this.iProtoType = iProtoType; }
    public int getIProtoType() { return iProtoType; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getStartTime() { return startTime; }
    public void setTimeout(int timeout) { this.timeout = timeout; }
    public int getTimeout() { return timeout; }
    public void setM3uExtInfo(M3uExtInfo m3uExtInfo) { this.m3uExtInfo = m3uExtInfo; }
    public M3uExtInfo getM3uExtInfo() { return m3uExtInfo; }
}
