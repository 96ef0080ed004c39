package com.company.NetSDK;

/** Stand-in for the device SDK's NET_PUSH_SERVER_INFO structure (no native SDK here): the fields that the app reads and writes. */
public class NET_PUSH_SERVER_INFO implements java.io.Serializable {
    public byte[] szAddress = new byte[256];
    public int nPort;
}
