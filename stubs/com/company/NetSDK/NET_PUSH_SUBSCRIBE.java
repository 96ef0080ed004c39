package com.company.NetSDK;

/** Stand-in for the device SDK's NET_PUSH_SUBSCRIBE structure (no native SDK here): the fields that the app reads and writes. */
public class NET_PUSH_SUBSCRIBE implements java.io.Serializable {
    public int nCode;
    public byte[] szCode = new byte[64];
    public int emSubCode;
    public byte[] szSubCode = new byte[64];
    public int nChnNum;
    public int[] nIndexs = new int[1024];
    public Object pstuCustomFilter;
}
