package com.mm.android.mobilecommon.mm.db;


public class AlarmChannelManager {
    private static volatile AlarmChannelManager sInstance;

    public static AlarmChannelManager instance() {
        if (sInstance == null) {
            synchronized (AlarmChannelManager.class) {
                if (sInstance == null) {
                    sInstance = new AlarmChannelManager();
                }
            }
        }
        return sInstance;
    }
}
