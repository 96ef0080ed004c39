package com.android.dahua.dhplaycomponent.common;

/** Stand-in for the player's record file of a device playback (the player is a native renderer, not here). */
public class RecordFileInfo implements java.io.Serializable {
    public int ch;
    public int size;
    public int driveNo;
    public int startCluster;
    public int recordFileType;
    public int importantReCId;
    public int hint;
    public int recType;
    public String fileName;
    public int beginTime;
    public int endTime;
}
