package com.company.NetSDK;

/** Stand-in for the device SDK's NET_TIME structure (no native SDK here): the fields that the app reads and writes. */
public class NET_TIME implements java.io.Serializable {
    public int dwYear;
    public int dwMonth;
    public int dwDay;
    public int dwHour;
    public int dwMinute;
    public int dwSecond;
}
