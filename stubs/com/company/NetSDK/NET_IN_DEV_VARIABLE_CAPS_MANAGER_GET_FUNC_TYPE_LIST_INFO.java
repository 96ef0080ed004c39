package com.company.NetSDK;

/** Stand-in for the device SDK's NET_IN_DEV_VARIABLE_CAPS_MANAGER_GET_FUNC_TYPE_LIST_INFO structure (no native SDK here): the fields that the app reads and writes. */
public class NET_IN_DEV_VARIABLE_CAPS_MANAGER_GET_FUNC_TYPE_LIST_INFO implements java.io.Serializable {
    public int nChannel;
}
