/*
 * Static helpers that read facts from the app's resources, package and phone settings, and keep
 * two pieces of process-wide state: the time of the last click for debouncing, and a title taken
 * from the app name. Storage and language helpers turn system values into booleans and short
 * codes, and getMenuList parses a raw XML file into maps for the menu.
 */
package com.mm.android.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Xml;

import com.mm.android.direct.noXtPlus.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Facts about the installed app (name, version, language, notification ids) and small UI helpers
 * shared by the screens.
 */
public class AppUtils {

    /** Below this many free bytes the storage counts as full for snapshots and recordings. */
    private static final long MIN_FREE_STORAGE = 50L * 1024 * 1024;
    /**
     * Milliseconds within which a second click counts as fast.
     */
    private static final long FAST_CLICK_INTERVAL = 500;
    private static final int NOTIFICATION_ID = 0x7f0a0001;

    /**
     * Shared by every caller of isFastClick, so a click on one button can make a click on another
     * count as fast.
     */
    private static long lastClickTime;
    private static String title = "";

    public static String getAppName(Context context) {
        return context.getString(R.string.app_name);
    }

    public static String getVersionName(Context context) {
        try {
            // A missing package yields "" instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** "plus" for the full edition; this build is the full edition. */
    public static String getAppType(Context context) {
        return "plus";
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest; e.g. 3dp at density 1.5: 4.5 + 0.5 = 5.0,
        // cast to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** True when called again within half a second of the last call. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        // The time is stored even for a fast call, so steady taps every 400 ms all count as fast.
        lastClickTime = now;
        return fast;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean hasEnoughStorage() {
        try {
            // StatFs throws IllegalArgumentException for a path it cannot read, which is reported
            // as not enough space.
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // E.g. 49 MiB free returns false, 50 MiB returns true.
            return stat.getAvailableBytes() >= MIN_FREE_STORAGE;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static boolean isStorageEnough() {
        return hasEnoughStorage();
    }

    /** The phone's language, as "en", "zh", ... */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    /** A language such as "en_US" or "zh-CN" as the server's language code ("en", "zh"). */
    public static String toLanguageCode(String language) {
        if (TextUtils.isEmpty(language)) {
            return "en";
        }
        // Splits on underscore or hyphen and keeps the first part in lower case: "zh-CN" gives
        // "zh", "EN_us" gives "en"; null or "" gives "en".
        return language.split("[_-]")[0].toLowerCase(Locale.ENGLISH);
    }

    public static void onSplashCreated(Activity activity) {
        // refresh stores the same value, so getTitle returns "" until one of them has run.
        title = getAppName(activity);
    }

    /** The title of the main screen, set when the splash starts. */
    public static String getTitle() {
        return title;
    }

    public static void refresh(Context context) {
        title = getAppName(context);
    }

    public static boolean isScrollTopEnabled() {
        return true;
    }

    public static String getChannelPrefix(Context context) {
        return context.getPackageName();
    }

    public static String getNotificationChannelPrefix(Context context) {
        return context.getPackageName();
    }

    public static int getNotificationId(Context context) {
        // The same fixed id for every context.
        return NOTIFICATION_ID;
    }

    /** The help topics that this build lists. */
    public static String[] getHelpIds(Context context) {
        return context.getResources().getStringArray(R.array.help_ids);
    }

    /** The main menu, read from raw/menu_listitems: id, image, selectedimg (drawable names) and title. */
    public static List<Map<String, Object>> getMenuList(Context context) {
        List<Map<String, Object>> items = new ArrayList<>();
        try {
            InputStream in = context.getResources().openRawResource(R.raw.menu_listitems);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Walks every event to the end of the document; only start tags named item become
            // entries, so other tags and nesting are ignored.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    Map<String, Object> item = new HashMap<>();
                    // A missing or non-numeric id throws, and the catch then returns only the
                    // items parsed before it.
                    item.put("id", Integer.parseInt(parser.getAttributeValue(null, "id")));
                    item.put("image", drawable(context, parser.getAttributeValue(null, "image")));
                    String selected = parser.getAttributeValue(null, "selectedimg");
                    // selectedimg is optional; when absent the map has no such key.
                    if (selected != null) {
                        item.put("selectedimg", drawable(context, selected));
                    }
                    item.put("title", parser.getAttributeValue(null, "title"));
                    items.add(item);
                }
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    private static int drawable(Context context, String name) {
        // Looks the drawable up by name; a name with no matching drawable gives 0.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
