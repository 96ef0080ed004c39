package com.company.NetSDK;

/** Stand-in for the device SDK's CFG_EXALARMBOX_INFO structure (no native SDK here): one external alarm box, whether it is on and its count of alarm inputs. */
public class CFG_EXALARMBOX_INFO implements java.io.Serializable {
    public boolean bEnable;
    public int nAlarmInChannels;
}
