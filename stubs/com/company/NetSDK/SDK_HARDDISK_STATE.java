package com.company.NetSDK;

/** Stand-in for the device SDK's SDK_HARDDISK_STATE structure (no native SDK here): the fields that the app reads and writes. */
public class SDK_HARDDISK_STATE implements java.io.Serializable {
    public int dwDiskNum;
    public NET_DEV_DISKSTATE[] stDisks = new NET_DEV_DISKSTATE[256];

    public SDK_HARDDISK_STATE() {
        for (int i = 0; i < stDisks.length; i++) stDisks[i] = new NET_DEV_DISKSTATE();
    }
}
