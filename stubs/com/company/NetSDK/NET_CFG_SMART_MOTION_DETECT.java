package com.company.NetSDK;

/** Stand-in for the device SDK's NET_CFG_SMART_MOTION_DETECT structure (no native SDK here): the fields that the app reads and writes. */
public class NET_CFG_SMART_MOTION_DETECT implements java.io.Serializable {
    public boolean bEnable;
    public int emMotionDetectSensitivityLevel;
    public NET_MOTION_DETECT_OBJECT stuMotionDetectObject = new NET_MOTION_DETECT_OBJECT();
}
