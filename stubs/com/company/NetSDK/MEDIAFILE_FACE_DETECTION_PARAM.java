package com.company.NetSDK;

/** Stand-in for the device SDK's MEDIAFILE_FACE_DETECTION_PARAM structure (no native SDK here): the fields that the app reads and writes. */
public class MEDIAFILE_FACE_DETECTION_PARAM implements java.io.Serializable {
    public int nChannelID;
    public NET_TIME stuStartTime = new NET_TIME();
    public NET_TIME stuEndTime = new NET_TIME();
    public boolean bDetailEnable;
    public int emPicType;
}
