package com.mm.android.mobilecommon.mm.commonconfig;


public class CommonConfigServer {
    private static volatile CommonConfigServer sInstance;

    public static CommonConfigServer instance() {
        if (sInstance == null) {
            synchronized (CommonConfigServer.class) {
                if (sInstance == null) {
                    sInstance = new CommonConfigServer();
                }
            }
        }
        return sInstance;
    }
}
