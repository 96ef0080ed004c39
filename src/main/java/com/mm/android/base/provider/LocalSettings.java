/*
 * Writes and reads three ints in private preferences; each getter returns 0 when its key was never
 * written.
 */
package com.mm.android.base.provider;

import android.content.Context;
import android.content.SharedPreferences;

/** The phone's local view settings (count, mode, status, orientation) in the "local_settings" preferences. */
public class LocalSettings {

    private final SharedPreferences prefs;

    private LocalSettings(Context context) {
        prefs = context.getSharedPreferences("local_settings", Context.MODE_PRIVATE);
    }

    public static LocalSettings getInstance(Context context) {
        // Creates a new wrapper on each call; the values live in SharedPreferences, not in the
        // object.
        return new LocalSettings(context);
    }

    public void setCount(int count) {
        prefs.edit().putInt("count", count).apply();
    }

    public void setMode(int mode) {
        prefs.edit().putInt("mode", mode).apply();
    }

    public void setStatus(int status) {
        prefs.edit().putInt("status", status).apply();
    }

    /**
     * Reads the key written by setStatus; getNetworkType reads setMode's key and getOrientation
     * reads setCount's.
     */
    public int getFlags() {
        return prefs.getInt("status", 0);
    }

    public int getNetworkType() {
        return prefs.getInt("mode", 0);
    }

    public int getOrientation() {
        return prefs.getInt("count", 0);
    }
}
