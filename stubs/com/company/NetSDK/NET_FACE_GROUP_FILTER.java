package com.company.NetSDK;

/** Stand-in for the device SDK's NET_FACE_GROUP_FILTER structure (no native SDK here): the fields that the app reads and writes. */
public class NET_FACE_GROUP_FILTER implements java.io.Serializable {
    public int nIndex;
    public int nGroupCount;
    public byte[][] szGroup = new byte[64][64];
}
