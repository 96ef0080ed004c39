package com.company.NetSDK;

/** Stand-in for the device SDK's NET_IN_DEL_MOBILE_PUSHER_NOTIFICATION structure (no native SDK here): the fields that the app reads and writes. */
public class NET_IN_DEL_MOBILE_PUSHER_NOTIFICATION implements java.io.Serializable {
    public byte[] szRegisterID = new byte[512];
    public byte[] szAppID = new byte[512];
}
