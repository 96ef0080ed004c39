package com.mm.db;


public class AlarmKeyManager {
    private static volatile AlarmKeyManager sInstance;

    public static AlarmKeyManager getInstance() {
        if (sInstance == null) {
            synchronized (AlarmKeyManager.class) {
                if (sInstance == null) {
                    sInstance = new AlarmKeyManager();
                }
            }
        }
        return sInstance;
    }
}
