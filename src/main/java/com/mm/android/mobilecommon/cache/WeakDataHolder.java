/*
 * One process-wide map from key to a weak reference of the value, written by saveData and read by
 * getData.
 */
package com.mm.android.mobilecommon.cache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands large data from one screen to the next without a bundle; the data is held weakly, so a
 * reader must cope with null.
 */
public class WeakDataHolder {
    private static volatile WeakDataHolder sInstance;
    /**
     * A plain HashMap, guarded by the synchronized methods.
     */
    private final Map<String, WeakReference<Object>> data = new HashMap<String, WeakReference<Object>>();

    public static WeakDataHolder getInstance() {
        if (sInstance == null) {
            synchronized (WeakDataHolder.class) {
                if (sInstance == null) {
                    sInstance = new WeakDataHolder();
                }
            }
        }
        return sInstance;
    }

    public synchronized void saveData(String key, Object value) {
        // Replaces any earlier value for the key; the writer must keep a strong reference until
        // the reader has it, or it may be collected.
        data.put(key, new WeakReference<Object>(value));
    }

    public synchronized Object getData(String key) {
        WeakReference<Object> ref = data.get(key);
        // Null both for an unknown key and for a value already collected; entries are never
        // removed.
        return ref == null ? null : ref.get();
    }
}
