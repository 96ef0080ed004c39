/*
 * Process-wide instance holding, per device id, a set of ability names and answering whether a
 * device has one.
 */
package com.mm.android.mobilecommon.cache;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Abilities read from local devices, by device id.
 */
public class DeviceAbilityCache {
    private static volatile DeviceAbilityCache sInstance;
    private final Map<Integer, Set<String>> abilities = new ConcurrentHashMap<Integer, Set<String>>();

    /**
     * Double-checked locking; the volatile field makes the built instance visible to other
     * threads.
     */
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

    public boolean hasAbility(int deviceId, String ability) {
        Set<String> set = abilities.get(deviceId);
        // False both for an unknown device and for an ability missing from its set.
        return set != null && set.contains(ability);
    }
}
