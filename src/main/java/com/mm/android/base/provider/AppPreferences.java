/*
 * Keeps small app settings in the private shared-preferences file "dss_password": a password,
 * device strings, flags and per-id values. The holder class creates a single instance lazily. Each
 * getInstance call rebinds that instance to the file through the given Context, so every caller
 * shares one object and one file. Every getter returns a fixed default (null, 0, false or "") and
 * every setter returns without writing when no file is bound.
 */
package com.mm.android.base.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class AppPreferences {

    private SharedPreferences prefs;

    private AppPreferences() {
    }

    /**
     * The JVM loads the holder class on the first getInstance call, so the instance is created
     * once and lazily without explicit locking.
     */
    private static class InstanceHolder {
        private static final AppPreferences instance = new AppPreferences();
    }

    public static AppPreferences getInstance(Context context) {
        AppPreferences appPreferences = InstanceHolder.instance;
        // The file is looked up again on every call. The instance is shared, so every holder of it
        // sees this binding.
        appPreferences.prefs = context.getSharedPreferences("dss_password", Context.MODE_PRIVATE);
        return InstanceHolder.instance;
    }

    /***************************Password***************************/
    public String getPassword() {
        // Guard for an unbound file; every accessor below repeats the same pattern.
        if (prefs == null) {
            return null;
        }

        return prefs.getString("password", null);
    }

    public void setPassword(String password) {
        if (prefs == null) {
            return;
        }

        Editor e = prefs.edit();
        e.putString("password", password);
        // apply writes to disk in the background, but getters see the new value at once.
        e.apply();
    }
    /***************************Password***************************/


    /***************************AccessDevice***************************/
    public String getAccessDevice() {
        if (prefs == null) {
            return null;
        }
        return prefs.getString("accessdevice", null);
    }

    public void setAccessDevice(String accessdevice) {
        if (prefs == null) {
            return;
        }

        Editor e = prefs.edit();
        e.putString("accessdevice", accessdevice);
        e.apply();
    }
    /***************************AccessDevice***************************/

    public String getAlarmBoxDevice() {
        if (prefs == null) {
            return null;
        }
        return prefs.getString("alarmboxdevice", null);
    }

    public void setAlarmBoxDevice(String alarmbox) {
        if (prefs == null) {
            return;
        }

        Editor e = prefs.edit();
        e.putString("alarmboxdevice", alarmbox);
        e.apply();
    }

    public int getOpenState() {
        if (prefs == null) {
            return 0;
        }
        // Returns 0 when the key was never written.
        return prefs.getInt("isOpen", 0);
    }

    public void setOpenState(int isOpen) {
        if (prefs == null) {
            return;
        }

        Editor e = prefs.edit();
        e.putInt("isOpen", isOpen);
        e.apply();
    }

    public boolean isAesEnabled() {
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean("isAes", false);
    }

    public void setAesEnabled(boolean aes) {
        if (prefs == null) {
            return;
        }
        Editor e = prefs.edit();
        e.putBoolean("isAes", aes);
        e.apply();
    }

    /***************************authCacheCheckMode***************************/
    public int getAuthMode() {
        // Same guard written as a ternary: 0 when no file is bound or the key is absent.
        return prefs != null ? prefs.getInt("authMode", 0) : 0;
    }

    public void setAuthMode(int authCacheCheckMode) {
        if (prefs == null) {
            return;
        }
        Editor e = prefs.edit();
        e.putInt("authMode", authCacheCheckMode);
        // commit writes synchronously and blocks until the disk write ends, unlike the apply used
        // by most setters here.
        e.commit();
    }
    /***************************authCacheCheckMode***************************/
    public String getLocalUpdatePlatformDate(String userMail) {
        if (prefs == null) {
            return "";
        }
        // The key is the fixed prefix joined directly to the given id, so id u1 reads key
        // LocalUpdatePlatformDateu1. An absent key gives "".
        return prefs.getString("LocalUpdatePlatformDate" + userMail, "");
    }
    public void setLocalUpdatePlatformDate(String mXmppNumber,String language) {
        if (prefs == null) {
            return;
        }
        Editor e = prefs.edit();
        // Stores the second argument under the same prefix-plus-id key the getter reads, so a get
        // with the same id returns this value.
        e.putString("LocalUpdatePlatformDate" + mXmppNumber, language);
        e.commit();
    }

    /** Any other value of the app, by key; "" when it was never set. */
    public String getValue(String key) {
        if (prefs == null) {
            return "";
        }
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        if (prefs == null) {
            return;
        }
        // Pairs with getValue; both use the raw key with no prefix.
        prefs.edit().putString(key, value).apply();
    }
}
