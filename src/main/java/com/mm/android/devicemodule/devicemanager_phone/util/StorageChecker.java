/*
 * Compares the usable bytes on the primary external storage with a fixed 20 MiB floor. Exactly 20
 * MiB still counts as having room.
 */
package com.mm.android.devicemodule.devicemanager_phone.util;

import android.os.Environment;

/**
 * Tells whether the external storage has room left for recordings and snapshots.
 */
public class StorageChecker {

    /** Below this many free bytes the storage counts as full. */
    private static final long MIN_FREE_BYTES = 20L * 1024 * 1024;

    public static boolean hasFreeSpace() {
        return Environment.getExternalStorageDirectory().getUsableSpace() >= MIN_FREE_BYTES;
    }
}
