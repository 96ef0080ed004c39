package com.company.NetSDK;

/** Stand-in for the device SDK's CFG_SCENE_INFO structure (no native SDK here): the fields that the app reads and writes. */
public class CFG_SCENE_INFO implements java.io.Serializable {
    public int emName;
    public int nAlarmInChannelsCount;
    public int nRetAlarmInChannelsCount;
    public int[] pnAlarmInChannels;

    public CFG_SCENE_INFO(int nMaxAlarmInChannels) {
        pnAlarmInChannels = new int[nMaxAlarmInChannels];
    }
}
