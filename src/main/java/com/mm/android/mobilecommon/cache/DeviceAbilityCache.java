package com.mm.android.mobilecommon.cache;


public class DeviceAbilityCache {
    private static volatile DeviceAbilityCache sInstance;

    public static DeviceAbilityCache newInstance() {
        if (sInstance == null) {
            synchronized (DeviceAbilityCache.class) {
                if (sInstance == null) {
                    sInstance = new DeviceAbilityCache();
                }
            }
        }
        return sInstance;
    }
}
