package com.company.NetSDK;

/** Stand-in for the device SDK's CFG_IVS_LETRACK_INFO structure (no native SDK here): the fields that the app reads and writes. */
public class CFG_IVS_LETRACK_INFO implements java.io.Serializable {
    public boolean bRuleEnable;
    public CFG_TIME_SECTION[][] stuTimeSection = new CFG_TIME_SECTION[7][10];

    public CFG_IVS_LETRACK_INFO() {
        for (CFG_TIME_SECTION[] day : stuTimeSection) for (int i = 0; i < day.length; i++) day[i] = new CFG_TIME_SECTION();
    }
}
