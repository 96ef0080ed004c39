package com.company.NetSDK;

/** Stand-in for the device SDK's NET_OUT_GET_MOBILE_PUSHER_CAPS structure (no native SDK here): the fields that the app reads and writes. */
public class NET_OUT_GET_MOBILE_PUSHER_CAPS implements java.io.Serializable {
    public boolean bEnablePush;
    public boolean bAddNotification;
    public boolean bDelNotification;
    public boolean bSupportPriority;
    public boolean bPushEventSchedule;
    public NET_CHANNEL_SUBSCRIBE_EVENT_CAPS stuChannelSubscribeEvent = new NET_CHANNEL_SUBSCRIBE_EVENT_CAPS();
}
