package com.company.NetSDK;

/** Stand-in for the device SDK's NET_GET_WIRELESS_DEVICE_STATE structure (no native SDK here): the fields that the app reads and writes. */
public class NET_GET_WIRELESS_DEVICE_STATE implements java.io.Serializable {
    public int nStartIndex;
    public int nQueryNum;
    public int nRetQueryNum;
    public NET_WIRELESS_DEVICE_INFO[] pstuDeviceInfo;

    public NET_GET_WIRELESS_DEVICE_STATE(int nQueryNum) {
        this.nQueryNum = nQueryNum;
        pstuDeviceInfo = new NET_WIRELESS_DEVICE_INFO[nQueryNum];
        for (int i = 0; i < nQueryNum; i++) pstuDeviceInfo[i] = new NET_WIRELESS_DEVICE_INFO();
    }
}
