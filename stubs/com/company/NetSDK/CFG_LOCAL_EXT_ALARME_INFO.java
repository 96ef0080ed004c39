package com.company.NetSDK;

/** Stand-in for the device SDK's CFG_LOCAL_EXT_ALARME_INFO structure (no native SDK here): the fields that the app reads and writes. */
public class CFG_LOCAL_EXT_ALARME_INFO implements java.io.Serializable {
    public CFG_EVENT_HANDLER stuEventHandler = new CFG_EVENT_HANDLER();
}
