package com.company.NetSDK;

/** Stand-in for the device SDK's NET_OUT_GET_REMOTELOWRATEWPAN_CAPS structure (no native SDK here): the fields that the app reads and writes. */
public class NET_OUT_GET_REMOTELOWRATEWPAN_CAPS implements java.io.Serializable {
    public int nRetChannelCount;
    public NET_REMOTELOWRATEWPAN_CAPS[] stCaps = new NET_REMOTELOWRATEWPAN_CAPS[1024];

    public NET_OUT_GET_REMOTELOWRATEWPAN_CAPS() {
        for (int i = 0; i < stCaps.length; i++) stCaps[i] = new NET_REMOTELOWRATEWPAN_CAPS();
    }
}
