/*
 * Keeps the app's small flags, strings and lists in one private SharedPreferences file and adds a
 * few device helpers: app name and version through AppUtils, the manifest CHANNEL meta-data,
 * network state and cache clearing. Every accessor goes through prefs(context), so all keys share
 * that single file. Writes use apply(), which updates the in-memory values at once and saves to
 * disk later, so a read right after a write already sees the new value. Boolean flags read false
 * until they are first written. The two country keys work as a pair: the last choice is always
 * replaced, while the first one is written only once.
 */
package com.mm.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's small local flags and lists (guide shown, chosen country, tips closed, favourite play
 * records), kept in the "dss_config" preferences.
 */
public class FavoritePlayHelper {

    /**
     * Every key of this class lives in this one file; renaming it would lose all values stored so
     * far.
     */
    private static final String PREFS = "dss_config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean getBoolean(Context context, String key) {
        // A missing key reads as false, so every flag starts off until its setter writes it.
        return prefs(context).getBoolean(key, false);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isGuideShown(Context context) {
        return getBoolean(context, "guideShown");
    }

    public static void setGuideShown(Context context, boolean shown) {
        putBoolean(context, "guideShown", shown);
    }

    public static boolean isSnapshotCopied(Context context) {
        return getBoolean(context, "snapshotCopied");
    }

    public static void setSnapshotCopied(Context context, boolean copied) {
        putBoolean(context, "snapshotCopied", copied);
    }

    public static boolean isForceShowCountry(Context context) {
        return getBoolean(context, "forceShowCountry");
    }

    public static void setForceShowCountry(Context context, boolean force) {
        putBoolean(context, "forceShowCountry", force);
    }

    public static void setEnteredMain(Context context, boolean entered) {
        putBoolean(context, "enteredMain", entered);
    }

    /** The country chosen on the country screen, "" when none was chosen yet. */
    public static String getLastSelectedCountry(Context context) {
        return prefs(context).getString("lastSelectedCountry", "");
    }

    public static void setLastSelectedCountry(Context context, String country) {
        // The last country is always overwritten, but the first is written only while its key is
        // absent: choosing "A" and then "B" leaves last "B" and first "A".
        SharedPreferences.Editor editor = prefs(context).edit().putString("lastSelectedCountry", country);
        // contains reads the stored file and not the pending editor, so it reflects earlier calls
        // only.
        if (!prefs(context).contains("firstSelectedCountry")) {
            editor.putString("firstSelectedCountry", country);
        }
        editor.apply();
    }

    public static String getCountryCode(Context context) {
        // Reads the same stored value as getLastSelectedCountry; no separate country-code key
        // exists.
        return getLastSelectedCountry(context);
    }

    public static String getRegion(Context context) {
        // Also the last selected country; region and country code are the same stored value.
        return getLastSelectedCountry(context);
    }

    /** The country chosen the first time the country screen was answered. */
    public static String getIsFirstSelectCountry(Context context) {
        return prefs(context).getString("firstSelectedCountry", "");
    }

    public static boolean isEasyViewerTipClosed(Context context) {
        return getBoolean(context, "easyViewerTipClosed");
    }

    public static void closeEasyViewerTip(Context context) {
        // Only ever sets the flag to true; nothing in this class reopens the tip.
        putBoolean(context, "easyViewerTipClosed", true);
    }

    public static boolean isPlusTipClosed(Context context) {
        return getBoolean(context, "plusTipClosed");
    }

    public static void closePlusTip(Context context) {
        putBoolean(context, "plusTipClosed", true);
    }

    public static boolean isEnabled(Context context) {
        return getBoolean(context, "favoritePlayEnabled");
    }

    public static void setEnabled(Context context, boolean enabled) {
        putBoolean(context, "favoritePlayEnabled", enabled);
    }

    public static void recordPlayedGroup(Context context, String groupId) {
        prefs(context).edit().putString("lastPlayedGroup", groupId).apply();
    }

    public static void saveCurrentPage(Context context, String page) {
        prefs(context).edit().putString("currentPage", page).apply();
    }

    /** Forgets the page and group recorded by the last play. */
    public static void reset(Context context) {
        // Both keys are removed in one edit, so they disappear together; reading them afterwards
        // returns getString's default.
        prefs(context).edit().remove("currentPage").remove("lastPlayedGroup").apply();
    }

    public static String getAppName(Context context) {
        return AppUtils.getAppName(context);
    }

    public static String getVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }

    public static String getChannel(Context context) {
        try {
            // Reads the CHANNEL entry of the application's manifest meta-data, fetching the
            // application info twice: once for the null check and once for the value.
            Object channel = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData == null ? null
                    : context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get("CHANNEL");
            // A missing bundle or entry gives ""; a non-string value, such as a number, is turned
            // into text with toString.
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null system service and no active network both count as offline, and a network that
        // exists but is still connecting also gives false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Deletes the files of the app's cache folder. */
    public static void clearCache(Context context) {
        deleteChildren(context.getCacheDir());
    }

    private static void deleteChildren(File dir) {
        // listFiles returns null for something that is not a directory or on an I/O error; both
        // end the walk quietly.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        // Depth first: a folder's children are removed before the folder, because File.delete
        // fails on a non-empty directory. The starting folder itself is kept, and failed deletes
        // are not reported.
        for (File file : files) {
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            file.delete();
        }
    }

    public static ArrayList<Integer> parseIntList(String json, Context context) {
        // A null or empty text gives an empty list without calling Gson.
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<Integer> list = new Gson().fromJson(json, new TypeToken<ArrayList<Integer>>() {
        }.getType());
        // The JSON text "null" makes Gson return null, which also becomes an empty list; malformed
        // JSON is not caught and Gson's exception reaches the caller.
        return list == null ? new ArrayList<Integer>() : list;
    }

    public static void saveChannelList(String listName, Context context, ArrayList<Integer> channels) {
        // Stores the list as JSON text under listName; parseIntList turns such a string back into
        // a list.
        saveIntList(context, listName, channels);
    }

    public static void saveIntList(Context context, String key, ArrayList<Integer> list) {
        // A null list is written as the text "null", which parseIntList reads back as an empty
        // list.
        prefs(context).edit().putString(key, new Gson().toJson(list)).apply();
    }

    public static HashSet<String> loadStringSet(Context context, String key) {
        Set<String> set = prefs(context).getStringSet(key, null);
        // The set returned by getStringSet must not be modified, so a copy is handed out; a
        // missing key gives an empty set.
        return set == null ? new HashSet<String>() : new HashSet<>(set);
    }
}
