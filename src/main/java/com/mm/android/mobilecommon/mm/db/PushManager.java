package com.mm.android.mobilecommon.mm.db;


public class PushManager {
    private static volatile PushManager sInstance;

    public static PushManager instance() {
        if (sInstance == null) {
            synchronized (PushManager.class) {
                if (sInstance == null) {
                    sInstance = new PushManager();
                }
            }
        }
        return sInstance;
    }
}
