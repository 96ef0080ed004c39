package com.company.NetSDK;

/** Stand-in for the device SDK's NET_IN_ADD_MOBILE_PUSHER_NOTIFICATION structure (no native SDK here): the fields that the app reads and writes. */
public class NET_IN_ADD_MOBILE_PUSHER_NOTIFICATION implements java.io.Serializable {
    public int emServerType;
    public int emPushGatewayType;
    public int nPeriodOfValidity;
    public byte[] szRegisterID = new byte[512];
    public byte[] szAppID = new byte[512];
    public byte[] szAuthServerAddr = new byte[256];
    public int nAuthServerPort;
    public NET_PUSH_SERVER_INFO stuPushServerMain = new NET_PUSH_SERVER_INFO();
    public byte[] szPushServerAddr = new byte[256];
    public int nPushServerPort;
    public boolean bUserEx;
    public byte[] szUser = new byte[64];
    public byte[] szUserEx = new byte[512];
    public byte[] szDevName = new byte[64];
    public byte[] szDevID = new byte[64];
    public byte[] szBindingUserName = new byte[128];
    public NET_PUSH_SUBSCRIBE[] pstuSubscribes;
    public boolean bIsTimeEnable;
    public SDK_TSECT[][] stuAllEventPushTime;

    public NET_IN_ADD_MOBILE_PUSHER_NOTIFICATION(int nSubscribeMax) {
        pstuSubscribes = new NET_PUSH_SUBSCRIBE[nSubscribeMax];
        for (int i = 0; i < nSubscribeMax; i++) pstuSubscribes[i] = new NET_PUSH_SUBSCRIBE();
    }
}
