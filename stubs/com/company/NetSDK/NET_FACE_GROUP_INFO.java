package com.company.NetSDK;

/** Stand-in for the device SDK's NET_FACE_GROUP_INFO structure (no native SDK here): the fields that the app reads and writes. */
public class NET_FACE_GROUP_INFO implements java.io.Serializable {
    public byte[] szGroupId = new byte[64];
    public byte[] szGroupName = new byte[128];
}
