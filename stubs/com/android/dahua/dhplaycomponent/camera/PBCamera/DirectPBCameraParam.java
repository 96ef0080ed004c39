package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.common.LoginExtInfo;
import com.android.dahua.dhplaycomponent.common.RecordFileInfo;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the player's playback of a device's recordings by its login (the player is a native renderer, not here). */
public class DirectPBCameraParam extends PBCameraParam {
    /** Plays the time range when true, else the added record files. */
    public boolean isPlayBackByTime;
    private int channelId;
    private int streamType;
    private LoginExtInfo loginExtInfo;
    private long startTime;
    private long endTime;
    private int recordType;
    private final List<RecordFileInfo> recordFiles = new ArrayList<>();

    public void setChannelId(int channelId) { this.channelId = channelId; }
    public int getChannelId() { return channelId; }
    public void setStreamType(int streamType) { this.streamType = streamType; }
    public int getStreamType() { return streamType; }
    public void setLoginExtInfo(LoginExtInfo loginExtInfo) { this.loginExtInfo = loginExtInfo; }
    public LoginExtInfo getLoginExtInfo() { return loginExtInfo; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getStartTime() { return startTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public long getEndTime() { return endTime; }
    public void setRecordType(int recordType) { this.recordType = recordType; }
    public int getRecordType() { return recordType; }
    public void addRecordFile(RecordFileInfo info) { recordFiles.add(info); }
    public List<RecordFileInfo> getRecordFiles() { return recordFiles; }
}
