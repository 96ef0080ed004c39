package com.company.NetSDK;

/** Stand-in for the device SDK's NET_MOBILE_PUSH_NOTIFY structure (no native SDK here): the fields that the app reads and writes. */
public class NET_MOBILE_PUSH_NOTIFY implements java.io.Serializable {
    public byte[] szRegisterID = new byte[512];
    public int emServerType;
    public int nPeriodOfValidity;
    public byte[] szAuthServerAddr = new byte[256];
    public int nAuthServerPort;
    public byte[] szPushServerAddr = new byte[256];
    public int nPushServerPort;
    public NET_PUSH_SERVER_INFO stuPushServerMain = new NET_PUSH_SERVER_INFO();
    public NET_PUSH_SERVER_INFO stuPushRedirectServer = new NET_PUSH_SERVER_INFO();
    public byte[] szDevName = new byte[64];
    public byte[] szDevID = new byte[64];
    public byte[] szUser = new byte[128];
    public byte[] szPassword = new byte[128];
    public int nSubScribeMax;
    public NET_PUSH_SUBSCRIBE[] pstuSubscribes;

    public NET_MOBILE_PUSH_NOTIFY(int nSubscribeMax) {
        pstuSubscribes = new NET_PUSH_SUBSCRIBE[nSubscribeMax];
        for (int i = 0; i < nSubscribeMax; i++) pstuSubscribes[i] = new NET_PUSH_SUBSCRIBE();
    }
}
