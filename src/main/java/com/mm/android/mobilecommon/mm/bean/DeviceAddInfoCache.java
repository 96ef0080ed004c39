package com.mm.android.mobilecommon.mm.bean;


public class DeviceAddInfoCache {
    private static volatile DeviceAddInfoCache sInstance;

    public static DeviceAddInfoCache newInstance() {
        if (sInstance == null) {
            synchronized (DeviceAddInfoCache.class) {
                if (sInstance == null) {
                    sInstance = new DeviceAddInfoCache();
                }
            }
        }
        return sInstance;
    }
}
