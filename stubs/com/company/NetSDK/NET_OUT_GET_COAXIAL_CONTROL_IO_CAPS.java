package com.company.NetSDK;

/** Stand-in for the device SDK's NET_OUT_GET_COAXIAL_CONTROL_IO_CAPS structure (no native SDK here): the fields that the app reads and writes. */
public class NET_OUT_GET_COAXIAL_CONTROL_IO_CAPS implements java.io.Serializable {
    public boolean bSupportControlLight;
    public boolean bSupportControlSpeaker;
}
