package com.company.NetSDK;

/** Stand-in for the device SDK's NET_CHANNEL_SUBSCRIBE_EVENT_CAPS structure (no native SDK here): the fields that the app reads and writes. */
public class NET_CHANNEL_SUBSCRIBE_EVENT_CAPS implements java.io.Serializable {
    public boolean bIsSupportCallNoAnswered;
    public boolean bIsSupportProfileAlarmTransmit;
}
