/*
 * Keeps one process-wide instance that holds a private SharedPreferences file. It deletes a
 * device's stored entries by passing the device id to AlarmKeyManager's deleteById, and reads or
 * writes a single integer under one key of that file.
 */
package com.mm.android.messagemodule.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.mm.db.AlarmKeyManager;

/**
 * The store of received local push messages: removes a device's messages, and keeps the local
 * range setting of the message store.
 */
public class PushMessageManager {
    private static PushMessageManager instance;
    private final SharedPreferences preferences;

    private PushMessageManager(Context context) {
        // Only the preferences from the application context are kept, so the singleton does not
        // hold the caller's Context.
        preferences = context.getApplicationContext().getSharedPreferences("push_message_store", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads calling it first at the same moment cannot create two instances.
     * Calls after the first ignore their context argument.
     */
    public static synchronized PushMessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushMessageManager(context);
        }
        return instance;
    }

    public void deleteByDeviceId(int deviceId) {
        AlarmKeyManager.getInstance().deleteById(deviceId);
    }

    public void setValue(int value) {
        preferences.edit().putInt("local_range", value).apply();
    }

    public int getValue() {
        // Returns 0 when no value has been stored yet.
        return preferences.getInt("local_range", 0);
    }
}
