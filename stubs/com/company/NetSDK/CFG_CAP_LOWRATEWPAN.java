package com.company.NetSDK;

/** Stand-in for the device SDK's CFG_CAP_LOWRATEWPAN structure (no native SDK here): the fields that the app reads and writes. */
public class CFG_CAP_LOWRATEWPAN implements java.io.Serializable {
    public int n433GatewayCount;
}
