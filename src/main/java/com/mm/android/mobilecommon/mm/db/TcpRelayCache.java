/*
 * Answers whether a device id is marked for relaying, using one shared concurrent map; an id that
 * is missing counts as false.
 */
package com.mm.android.mobilecommon.mm.db;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Whether a device is reached through the TCP relay, by device id.
 */
public class TcpRelayCache {
    /**
     * volatile makes the double-checked creation in newInstance publish a fully built object to
     * other threads.
     */
    private static volatile TcpRelayCache sInstance;
    private final Map<String, Boolean> relays = new ConcurrentHashMap<String, Boolean>();

    public static TcpRelayCache newInstance() {
        if (sInstance == null) {
            synchronized (TcpRelayCache.class) {
                if (sInstance == null) {
                    sInstance = new TcpRelayCache();
                }
            }
        }
        return sInstance;
    }

    public boolean getTcpRelayInfoByDeviceId(String deviceId) {
        Boolean relay = relays.get(deviceId);
        return relay != null && relay;
    }
}
