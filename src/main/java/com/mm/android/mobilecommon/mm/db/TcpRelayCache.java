package com.mm.android.mobilecommon.mm.db;


public class TcpRelayCache {
    private static volatile TcpRelayCache sInstance;

    public static TcpRelayCache newInstance() {
        if (sInstance == null) {
            synchronized (TcpRelayCache.class) {
                if (sInstance == null) {
                    sInstance = new TcpRelayCache();
                }
            }
        }
        return sInstance;
    }
}
