package com.company.NetSDK;

/** Stand-in for the device SDK's NET_IN_GETLENSINFO structure (no native SDK here): the fields that the app reads and writes. */
public class NET_IN_GETLENSINFO implements java.io.Serializable {
    public int nChannel;
}
