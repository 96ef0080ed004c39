package com.company.NetSDK;

/** Stand-in for the device SDK's NET_OUT_CHECK_CLOUD_UPGRADER structure (no native SDK here): the fields that the app reads and writes. */
public class NET_OUT_CHECK_CLOUD_UPGRADER implements java.io.Serializable {
    public int emState;
}
