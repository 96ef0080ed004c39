package com.company.NetSDK;

/** Stand-in for the device SDK's DEVICE_NET_INFO_EX structure (no native SDK here): the fields that the app reads and writes. */
public class DEVICE_NET_INFO_EX implements java.io.Serializable {
    public byte[] szSerialNo = new byte[48];
    /** 1 when the device has no account yet (uninitialised), 2 when it has one. */
    public byte byInitStatus;
}
