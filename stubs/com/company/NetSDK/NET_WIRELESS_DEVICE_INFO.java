package com.company.NetSDK;

/** Stand-in for the device SDK's NET_WIRELESS_DEVICE_INFO structure (no native SDK here): the fields that the app reads and writes. */
public class NET_WIRELESS_DEVICE_INFO implements java.io.Serializable {
    public byte[] szSerialNumber = new byte[32];
    public int emOnlineState;
    public int emPowerState;
}
