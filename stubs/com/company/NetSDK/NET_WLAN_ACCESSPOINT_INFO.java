package com.company.NetSDK;

/** Stand-in for the device SDK's NET_WLAN_ACCESSPOINT_INFO structure (no native SDK here): the fields that the app reads and writes. */
public class NET_WLAN_ACCESSPOINT_INFO implements java.io.Serializable {
    public byte[] szSSID = new byte[36];
}
