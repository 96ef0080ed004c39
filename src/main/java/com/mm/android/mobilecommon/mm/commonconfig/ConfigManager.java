package com.mm.android.mobilecommon.mm.commonconfig;


public class ConfigManager {
    private static volatile ConfigManager sInstance;

    public static ConfigManager instance() {
        if (sInstance == null) {
            synchronized (ConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new ConfigManager();
                }
            }
        }
        return sInstance;
    }
}
