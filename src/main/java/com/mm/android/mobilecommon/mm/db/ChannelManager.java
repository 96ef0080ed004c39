package com.mm.android.mobilecommon.mm.db;


public class ChannelManager {
    private static volatile ChannelManager sInstance;

    public static ChannelManager instance() {
        if (sInstance == null) {
            synchronized (ChannelManager.class) {
                if (sInstance == null) {
                    sInstance = new ChannelManager();
                }
            }
        }
        return sInstance;
    }
}
