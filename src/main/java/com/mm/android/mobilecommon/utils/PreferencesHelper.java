/*
 * A lazily built singleton wraps one private SharedPreferences file. Setters write with apply,
 * which updates memory at once and disk later. Getters take a caller's default or a fixed one
 * (empty string, false, 0). Objects are stored as Gson JSON and read back by the runtime class of
 * the default.
 */
package com.mm.android.mobilecommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's general key-value settings (SharedPreferences "mobile_common_preferences"); an object
 * is kept as its JSON.
 */
public class PreferencesHelper {

    private static final String NAME = "mobile_common_preferences";

    private static PreferencesHelper instance;

    private final SharedPreferences mPreferences;

    private PreferencesHelper(Context context) {
        // getApplicationContext keeps the singleton from holding on to an Activity after it
        // closes.
        mPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so two threads cannot build two instances; once one exists, the context passed
     * in later is ignored.
     */
    public static synchronized PreferencesHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesHelper(context);
        }
        return instance;
    }

    public void set(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void set(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void set(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void set(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void setObject(String key, Object value) {
        // Storing null makes SharedPreferences remove the key, so a later getObject returns the
        // default.
        mPreferences.edit().putString(key, value == null ? null : new Gson().toJson(value)).apply();
    }

    /**
     * The object saved under the key, read as the default's class; the default when there is
     * none or it does not read.
     */
    public <T> T getObject(String key, T defValue) {
        String json = mPreferences.getString(key, null);
        // A null default gives no class to read into, so it is returned as it is.
        if (json == null || defValue == null) {
            return defValue;
        }
        try {
            // The default's runtime class decides the type, so the element type of a generic
            // collection default is not known to Gson.
            T value = (T) new Gson().fromJson(json, defValue.getClass());
            return value == null ? defValue : value;
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
