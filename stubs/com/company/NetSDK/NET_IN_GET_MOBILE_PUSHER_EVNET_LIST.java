package com.company.NetSDK;

/** Stand-in for the device SDK's NET_IN_GET_MOBILE_PUSHER_EVNET_LIST structure (no native SDK here): the fields that the app reads and writes. */
public class NET_IN_GET_MOBILE_PUSHER_EVNET_LIST implements java.io.Serializable {
    public int nChannelNum;
    public int[] nChannel = new int[1024];
}
