package com.company.NetSDK;

/** Stand-in for the device SDK's SDK_PRODUCTION_DEFNITION structure (no native SDK here): the fields that the app reads and writes. */
public class SDK_PRODUCTION_DEFNITION implements java.io.Serializable {
    public boolean bTalkTransfer;
    public boolean bRainBrushControl;
}
