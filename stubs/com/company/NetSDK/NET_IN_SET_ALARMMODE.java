package com.company.NetSDK;

/** Stand-in for the device SDK's NET_IN_SET_ALARMMODE structure (no native SDK here): the fields that the app reads and writes. */
public class NET_IN_SET_ALARMMODE implements java.io.Serializable {
    public int emArmType;
    public int nAreaNum;
    public int[] arrAreas = new int[64];
    public byte[] szPwd = new byte[64];
}
