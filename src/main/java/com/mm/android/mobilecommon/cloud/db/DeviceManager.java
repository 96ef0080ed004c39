package com.mm.android.mobilecommon.cloud.db;


public class DeviceManager {
    private static volatile DeviceManager sInstance;

    public static DeviceManager instance() {
        if (sInstance == null) {
            synchronized (DeviceManager.class) {
                if (sInstance == null) {
                    sInstance = new DeviceManager();
                }
            }
        }
        return sInstance;
    }
}
