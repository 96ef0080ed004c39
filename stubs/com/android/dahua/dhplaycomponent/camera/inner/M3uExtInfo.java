package com.android.dahua.dhplaycomponent.camera.inner;

/** Stand-in for the player's cloud-recording details (the player is a native renderer, not here). */
public class M3uExtInfo implements java.io.Serializable {
    private String deviceSN;
    private int channelId;
    private String recordId;
    private String recordPath;
    private String recordType;
    private String region;

    public void setDeviceSN(String deviceSN) { this.deviceSN = deviceSN; }
    public String getDeviceSN() { return deviceSN; }
    public void setChannelId(int channelId) { this.channelId = channelId; }
    public int getChannelId() { return channelId; }
    public void setRecordId(String recordId) { this.recordId = recordId; }
    public String getRecordId() { return recordId; }
    public void setRecordPath(String recordPath) { this.recordPath = recordPath; }
    public String getRecordPath() { return recordPath; }
    /** The record's event type, kept as its name. */
    public void setRecordType(Object recordType) { this.recordType = recordType == null ? null : String.valueOf(recordType); }
    public String getRecordType() { return recordType; }
    public void setRegion(String region) { this.region = region; }
    public String getRegion() { return region; }
}
