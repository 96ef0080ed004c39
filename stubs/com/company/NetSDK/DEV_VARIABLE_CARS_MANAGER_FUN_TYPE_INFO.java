package com.company.NetSDK;

/** Stand-in for the device SDK's DEV_VARIABLE_CARS_MANAGER_FUN_TYPE_INFO structure (no native SDK here): the fields that the app reads and writes. */
public class DEV_VARIABLE_CARS_MANAGER_FUN_TYPE_INFO implements java.io.Serializable {
    public int emFuncType;
    public int nMutexFuncTypeNum;
    public int[] emMutexFuncType = new int[32];
}
