/*
 * Reads and writes one string in a private SharedPreferences file. A first launch, with nothing
 * stored yet, reads picture mode.
 */
package com.mm.android.devicemodule.devicemanager_phone.util;

import android.content.Context;

/**
 * Keeps the home list's display mode ("home_mode_list" or "home_mode_picture") between starts.
 */
public class ViewModeHelper {

    private static final String PREFS = "device_home_view_mode";
    private static final String KEY = "view_mode";

    public static String getViewMode(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "home_mode_picture");
    }

    public static void setViewMode(Context context, String mode) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getViewMode right after sees the new mode. The value is not checked against the two
        // known modes.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, mode).apply();
    }
}
