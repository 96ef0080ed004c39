package com.company.NetSDK;

/** Stand-in for the device SDK's NET_CTRL_ACCESS_OPEN structure (no native SDK here): the fields that the app reads and writes. */
public class NET_CTRL_ACCESS_OPEN implements java.io.Serializable {
    public int nChannelID;
    public byte[] szTargetID;
}
