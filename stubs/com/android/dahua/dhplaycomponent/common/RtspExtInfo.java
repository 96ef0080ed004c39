package com.android.dahua.dhplaycomponent.common;

/** Stand-in for the player's RTSP stream details (the player is a native renderer, not here). */
public class RtspExtInfo implements java.io.Serializable {
    private int channelId;
    private String deviceSN;
    private int streamType;
    private boolean forceMts;
    private boolean opt;
    private boolean useRep;
    private long beginTime;
    private long endTime;
    private String fileId;
    private OpenUserInfo openUserInfo;

    public void setChannelId(int channelId) { this.channelId = channelId; }
    public int getChannelId() { return channelId; }
    public void setDeviceSN(String deviceSN) { this.deviceSN = deviceSN; }
    public String getDeviceSN() { return deviceSN; }
    public void setStreamType(int streamType) { this.streamType = streamType; }
    public int getStreamType() { return streamType; }
    public void setForceMts(boolean forceMts) { this.forceMts = forceMts; }
    public void setOpt(boolean opt) { this.opt = opt; }
    public void setUseRep(boolean useRep) { this.useRep = useRep; }
    public void setBeginTime(long beginTime) { this.beginTime = beginTime; }
    public long getBeginTime() { return beginTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public long getEndTime() { return endTime; }
    public void setFileId(String fileId) { this.fileId = fileId; }
    public String getFileId() { return fileId; }
    public void setOpenUserInfo(OpenUserInfo openUserInfo) { this.openUserInfo = openUserInfo; }
}
