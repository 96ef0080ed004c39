package com.company.NetSDK;

/** Stand-in for the device SDK's NET_OUT_WLAN_ACCESSPOINT structure (no native SDK here): the fields that the app reads and writes. */
public class NET_OUT_WLAN_ACCESSPOINT implements java.io.Serializable {
    /** The Wi-Fi networks that the device sees. */
    public int nCount;
    public NET_WLAN_ACCESSPOINT_INFO[] stuInfo = new NET_WLAN_ACCESSPOINT_INFO[0];
}
