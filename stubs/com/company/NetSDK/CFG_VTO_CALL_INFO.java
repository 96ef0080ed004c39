package com.company.NetSDK;

/** Stand-in for the device SDK's CFG_VTO_CALL_INFO structure (no native SDK here): the fields that the app reads and writes. */
public class CFG_VTO_CALL_INFO implements java.io.Serializable {
    public byte[] szVTOShortNumber = new byte[64];
}
