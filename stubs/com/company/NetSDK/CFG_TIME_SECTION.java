package com.company.NetSDK;

/** Stand-in for the device SDK's CFG_TIME_SECTION structure (no native SDK here): the fields that the app reads and writes. */
public class CFG_TIME_SECTION implements java.io.Serializable {
    public int dwRecordMask;
    public int nBeginHour;
    public int nBeginMin;
    public int nBeginSec;
    public int nEndHour;
    public int nEndMin;
    public int nEndSec;
}
