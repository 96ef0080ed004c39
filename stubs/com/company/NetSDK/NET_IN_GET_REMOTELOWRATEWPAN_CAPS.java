package com.company.NetSDK;

/** Stand-in for the device SDK's NET_IN_GET_REMOTELOWRATEWPAN_CAPS structure (no native SDK here): the fields that the app reads and writes. */
public class NET_IN_GET_REMOTELOWRATEWPAN_CAPS implements java.io.Serializable {
    public int nChannelCount;
    public int[] stChannels = new int[1024];
}
