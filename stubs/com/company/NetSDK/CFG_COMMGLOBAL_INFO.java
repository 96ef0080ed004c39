package com.company.NetSDK;

/** Stand-in for the device SDK's CFG_COMMGLOBAL_INFO structure (no native SDK here): the fields that the app reads and writes. */
public class CFG_COMMGLOBAL_INFO implements java.io.Serializable {
    public boolean bEnable;
    public int emCurrentScene;
    public int nSceneCount;
    public CFG_SCENE_INFO[] stuScense = new CFG_SCENE_INFO[32];

    public CFG_COMMGLOBAL_INFO(int nMaxAlarmInChannels) {
        for (int i = 0; i < stuScense.length; i++) stuScense[i] = new CFG_SCENE_INFO(nMaxAlarmInChannels);
    }
}
