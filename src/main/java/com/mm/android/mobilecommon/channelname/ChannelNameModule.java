package com.mm.android.mobilecommon.channelname;


public class ChannelNameModule {
    private static volatile ChannelNameModule sInstance;

    public static ChannelNameModule instance() {
        if (sInstance == null) {
            synchronized (ChannelNameModule.class) {
                if (sInstance == null) {
                    sInstance = new ChannelNameModule();
                }
            }
        }
        return sInstance;
    }
}
