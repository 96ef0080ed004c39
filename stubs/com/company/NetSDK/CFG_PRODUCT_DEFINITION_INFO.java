package com.company.NetSDK;

/** Stand-in for the device SDK's CFG_PRODUCT_DEFINITION_INFO structure (no native SDK here): the fields that the app reads and writes. */
public class CFG_PRODUCT_DEFINITION_INFO implements java.io.Serializable {
    public int nCoaxialAlarmCount;
}
