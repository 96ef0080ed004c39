package com.company.NetSDK;

/** Stand-in for the device SDK's NET_OUT_DEV_VARIABLE_CAPS_MANAGER_CHECK_START_INFO structure (no native SDK here): the fields that the app reads and writes. */
public class NET_OUT_DEV_VARIABLE_CAPS_MANAGER_CHECK_START_INFO implements java.io.Serializable {
    public int nRetCheckStartNum;
    public DEV_VARIABLE_CARS_MANAGER_FUN_TYPE_INFO[] pstuCheckStartInfo;

    public NET_OUT_DEV_VARIABLE_CAPS_MANAGER_CHECK_START_INFO(int nMaxCheckStartNum) {
        pstuCheckStartInfo = new DEV_VARIABLE_CARS_MANAGER_FUN_TYPE_INFO[nMaxCheckStartNum];
        for (int i = 0; i < nMaxCheckStartNum; i++) pstuCheckStartInfo[i] = new DEV_VARIABLE_CARS_MANAGER_FUN_TYPE_INFO();
    }
}
