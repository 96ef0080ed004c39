package com.company.NetSDK;

/** Stand-in for the device SDK's CFG_VIDEO_TALK_PHONE_GENERAL structure (no native SDK here): the fields that the app reads and writes. */
public class CFG_VIDEO_TALK_PHONE_GENERAL implements java.io.Serializable {
    public boolean bLeaveMessageUpload;
}
