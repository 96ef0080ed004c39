package com.company.NetSDK;

/** Stand-in for the device SDK's SDK_TSECT structure (no native SDK here): the fields that the app reads and writes. */
public class SDK_TSECT implements java.io.Serializable {
    public int bEnable;
    public int iBeginHour;
    public int iBeginMin;
    public int iBeginSec;
    public int iEndHour;
    public int iEndMin;
    public int iEndSec;
}
