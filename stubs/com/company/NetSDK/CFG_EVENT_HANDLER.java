package com.company.NetSDK;

/** Stand-in for the device SDK's CFG_EVENT_HANDLER structure (no native SDK here): the fields that the app reads and writes. */
public class CFG_EVENT_HANDLER implements java.io.Serializable {
    public int[] dwRecordMask = new int[64];
}
