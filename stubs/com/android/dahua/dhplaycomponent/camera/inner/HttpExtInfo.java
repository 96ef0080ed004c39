package com.android.dahua.dhplaycomponent.camera.inner;

import com.android.dahua.dhplaycomponent.common.OpenUserInfo;

/** Stand-in for the player's HTTP stream details (the player is a native renderer, not here). */
public class HttpExtInfo implements java.io.Serializable {
    private String deviceSN;
    private int channelId;
    private int streamType;
    private boolean useRep;
    private boolean isForceMts;
    private long beginTime;
    private long endTime;
    private String fileId;
    private OpenUserInfo openUserInfo;

    public void setDeviceSN(String deviceSN) { this.deviceSN = deviceSN; }
    public String getDeviceSN() { return deviceSN; }
    public void setChannelId(int channelId) { this.channelId = channelId; }
    public int getChannelId() { return channelId; }
    public void setStreamType(int streamType) { this.streamType = streamType; }
    public int getStreamType() { return streamType; }
    public void setUseRep(boolean useRep) { this.useRep = useRep; }
    public void setIsForceMts(boolean isForceMts) { this.isForceMts = isForceMts; }
    public void setBeginTime(long beginTime) { this.beginTime = beginTime; }
    public long getBeginTime() { return beginTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public long getEndTime() { return endTime; }
    public void setFileId(String fileId) { this.fileId = fileId; }
    public String getFileId() { return fileId; }
    public void setOpenUserInfo(OpenUserInfo openUserInfo) { this.openUserInfo = openUserInfo; }
}
