/*
 * A lazily created singleton map from serial number to safe-mode flag. getIsToUseSafeMode looks
 * across all entries, so one safe-mode add makes it true for every caller until that serial number
 * is removed.
 */
package com.mm.android.mobilecommon.mm.bean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The devices being added right now, by serial number, and whether each is added in safe mode.
 */
public class DeviceAddInfoCache {
    private static volatile DeviceAddInfoCache sInstance;
    private final Map<String, Boolean> adding = new ConcurrentHashMap<String, Boolean>();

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

    public void setDevicAddInfo(String sn, boolean safeMode) {
        // A ConcurrentHashMap refuses null keys, so sn must not be null; adding the same serial
        // number again replaces its flag.
        adding.put(sn, safeMode);
    }

    public void removeDeviceAddInfo(String sn) {
        adding.remove(sn);
    }

    /**
     * True while a device is being added in safe mode.
     */
    public boolean getIsToUseSafeMode() {
        return adding.containsValue(Boolean.TRUE);
    }
}
