/*
 * Wraps private preferences holding two booleans, an int index and a path string; each getter
 * falls back to false, 0 or "" when the key is unset.
 */
package com.mm.android.base.provider;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's local switches kept in the "dss_settings" preferences. */
public class SettingsPreferences {

    private final SharedPreferences prefs;

    private SettingsPreferences(Context context) {
        prefs = context.getSharedPreferences("dss_settings", Context.MODE_PRIVATE);
    }

    public static SettingsPreferences getInstance(Context context) {
        // A fresh wrapper on each call; all state is in the preferences file.
        return new SettingsPreferences(context);
    }

    public void setFlag(boolean flag) {
        prefs.edit().putBoolean("flag", flag).apply();
    }

    public boolean isReady() {
        // Reads the key that setFlag writes; isCached reads the key that setEnabled writes.
        return prefs.getBoolean("flag", false);
    }

    public boolean isCached() {
        return prefs.getBoolean("enabled", false);
    }

    public boolean isValid() {
        // True only for an index above 0, so an unset index, 0 or a negative one all give false.
        return prefs.getInt("index", 0) > 0;
    }

    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean("enabled", enabled).apply();
    }

    public String getPath() {
        return prefs.getString("path", "");
    }

    public void setIndex(int index) {
        prefs.edit().putInt("index", index).apply();
    }

    public int getMode() {
        return prefs.getInt("index", 0);
    }
}
