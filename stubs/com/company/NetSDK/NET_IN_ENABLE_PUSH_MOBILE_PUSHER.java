package com.company.NetSDK;

/** Stand-in for the device SDK's NET_IN_ENABLE_PUSH_MOBILE_PUSHER structure (no native SDK here): the fields that the app reads and writes. */
public class NET_IN_ENABLE_PUSH_MOBILE_PUSHER implements java.io.Serializable {
    public boolean bEnablePush;
}
