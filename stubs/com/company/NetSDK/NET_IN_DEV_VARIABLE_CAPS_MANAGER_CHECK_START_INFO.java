package com.company.NetSDK;

/** Stand-in for the device SDK's NET_IN_DEV_VARIABLE_CAPS_MANAGER_CHECK_START_INFO structure (no native SDK here): the fields that the app reads and writes. */
public class NET_IN_DEV_VARIABLE_CAPS_MANAGER_CHECK_START_INFO implements java.io.Serializable {
    public int nChannel;
    public int nPtzPresetNum;
    public int emFuncType;
    public Object pFuncTypeInfo;
}
