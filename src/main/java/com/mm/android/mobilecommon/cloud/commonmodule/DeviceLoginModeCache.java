package com.mm.android.mobilecommon.cloud.commonmodule;


public class DeviceLoginModeCache {
    private static volatile DeviceLoginModeCache sInstance;

    public static DeviceLoginModeCache newInstance() {
        if (sInstance == null) {
            synchronized (DeviceLoginModeCache.class) {
                if (sInstance == null) {
                    sInstance = new DeviceLoginModeCache();
                }
            }
        }
        return sInstance;
    }
}
