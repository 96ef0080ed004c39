/*
 * Keeps in memory, per device id, the login type to use, shared by all callers through one lazily
 * created instance; the concurrent map lets threads read and write without outside locking.
 */
package com.mm.android.mobilecommon.cloud.commonmodule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The login type that last worked for each device, by device id; LOGIN_COMMON_TYPE until a login
 * tells otherwise.
 */
public class DeviceLoginModeCache {
    private static volatile DeviceLoginModeCache sInstance;
    private final Map<Long, Integer> modes = new ConcurrentHashMap<Long, Integer>();

    /**
     * Despite the name it never creates more than one instance: every call after the first returns
     * the same object.
     */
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

    public int get(long deviceId) {
        Integer mode = modes.get(deviceId);
        return mode == null ? com.mm.android.mobilecommon.login.LoginModule.LOGIN_COMMON_TYPE : mode;
    }

    public void add(long deviceId, int mode) {
        modes.put(deviceId, mode);
    }

    public void remove(long deviceId) {
        modes.remove(deviceId);
    }
}
