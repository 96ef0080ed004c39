package com.company.NetSDK;

/** Stand-in for the device SDK's NET_LENS_FOCUS_CMD structure (no native SDK here): the fields that the app reads and writes. */
public class NET_LENS_FOCUS_CMD implements java.io.Serializable {
    public int nFocus;
    public int nZoom;
    public int emLensAction;
}
