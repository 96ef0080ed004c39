package com.company.NetSDK;

/** Stand-in for the device SDK's NET_DEV_DISKSTATE structure (no native SDK here): the fields that the app reads and writes. */
public class NET_DEV_DISKSTATE implements java.io.Serializable {
    public int dwVolume;
    public int dwFreeSpace;
    public int dwStatus;
    public byte bDiskNum;
}
