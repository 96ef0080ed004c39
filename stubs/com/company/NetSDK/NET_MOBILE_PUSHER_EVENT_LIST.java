package com.company.NetSDK;

/** Stand-in for the device SDK's NET_MOBILE_PUSHER_EVENT_LIST structure (no native SDK here): the fields that the app reads and writes. */
public class NET_MOBILE_PUSHER_EVENT_LIST implements java.io.Serializable {
    public int nCount;
    public NET_MOBILE_PUSHER_EVENT[] stuMobilePusherEvent = new NET_MOBILE_PUSHER_EVENT[64];

    public NET_MOBILE_PUSHER_EVENT_LIST() {
        for (int i = 0; i < stuMobilePusherEvent.length; i++) stuMobilePusherEvent[i] = new NET_MOBILE_PUSHER_EVENT();
    }
}
