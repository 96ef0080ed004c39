package com.company.NetSDK;

/** Stand-in for the device SDK's CFG_ANALYSEGLOBAL_INFO structure (no native SDK here): the fields that the app reads and writes. */
public class CFG_ANALYSEGLOBAL_INFO implements java.io.Serializable {
    public byte[] szSceneType = new byte[128];
    public byte[][] szSceneTypeList;

    public CFG_ANALYSEGLOBAL_INFO(int nMaxScene, int nMaxSceneLen) {
        szSceneTypeList = new byte[nMaxScene][nMaxSceneLen];
    }
}
