package com.company.NetSDK;

/** Stand-in for the device SDK's NET_OUT_GET_MOBILE_PUSHER_EVNET_LIST structure (no native SDK here): the fields that the app reads and writes. */
public class NET_OUT_GET_MOBILE_PUSHER_EVNET_LIST implements java.io.Serializable {
    public int nMaxEventlistNum;
    public int nRetEventlistNum;
    public NET_MOBILE_PUSHER_EVENT_LIST[] pMobilePusherEventlist;

    public NET_OUT_GET_MOBILE_PUSHER_EVNET_LIST(int nMaxEventlistNum) {
        this.nMaxEventlistNum = nMaxEventlistNum;
        pMobilePusherEventlist = new NET_MOBILE_PUSHER_EVENT_LIST[nMaxEventlistNum];
        for (int i = 0; i < nMaxEventlistNum; i++) pMobilePusherEventlist[i] = new NET_MOBILE_PUSHER_EVENT_LIST();
    }
}
