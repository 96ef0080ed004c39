package com.company.NetSDK;

/** Stand-in for the device SDK's NET_IN_FIND_GROUP_INFO structure (no native SDK here): the fields that the app reads and writes. */
public class NET_IN_FIND_GROUP_INFO implements java.io.Serializable {
    public byte[] szGroupId = new byte[64];
}
