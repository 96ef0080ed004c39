package com.company.NetSDK;

/** Stand-in for the device SDK's NET_CFG_DISABLE_LINKAGE_TIME_SECTION structure (no native SDK here): the fields that the app reads and writes. */
public class NET_CFG_DISABLE_LINKAGE_TIME_SECTION implements java.io.Serializable {
}
