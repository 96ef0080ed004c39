package com.company.NetSDK;

/** Stand-in for the device SDK's NET_MOBILE_PUSHER_EVENT structure (no native SDK here): the fields that the app reads and writes. */
public class NET_MOBILE_PUSHER_EVENT implements java.io.Serializable {
    public byte[] szCode = new byte[64];
    public int nEventType;
    public int emPushByGroupType;
}
