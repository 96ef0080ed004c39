package com.company.NetSDK;

/** Stand-in for the device SDK's NET_IN_ADJUSTRELATIVELENSFOCUS structure (no native SDK here): the fields that the app reads and writes. */
public class NET_IN_ADJUSTRELATIVELENSFOCUS implements java.io.Serializable {
    public int nChannel;
    public NET_LENS_FOCUS_CMD stuCmdInfo = new NET_LENS_FOCUS_CMD();
}
