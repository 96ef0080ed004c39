package com.company.NetSDK;

/** Stand-in for the device SDK's CFG_PTZ_PROTOCOL_CAPS_INFO structure (no native SDK here): the fields that the app reads and writes. */
public class CFG_PTZ_PROTOCOL_CAPS_INFO implements java.io.Serializable {
    public boolean bWiper;
    public boolean bAux;
    public byte[][] szAuxs = new byte[0][];
}
