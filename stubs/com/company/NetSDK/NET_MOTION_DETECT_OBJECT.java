package com.company.NetSDK;

/** Stand-in for the device SDK's NET_MOTION_DETECT_OBJECT structure (no native SDK here): the fields that the app reads and writes. */
public class NET_MOTION_DETECT_OBJECT implements java.io.Serializable {
    public boolean bHuman;
    public boolean bVehicle;
}
