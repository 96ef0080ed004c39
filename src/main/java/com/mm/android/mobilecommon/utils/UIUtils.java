/*
 * Static helpers that read the context's display metrics, resources and package manager to convert
 * between dp and pixels and to report window size, status bar height and version name. They also
 * set enabled state with alpha and guard against double taps. The double-tap guard keeps one
 * static timestamp that every caller in the process shares, so a tap on one screen can block a tap
 * on another within the interval.
 */
package com.mm.android.mobilecommon.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen and view helpers: dp to pixels, window and status bar sizes, and a guard against double
 * taps.
 */
public class UIUtils {

    /**
     * Default interval in milliseconds for the no-argument isFastDoubleClick.
     */
    private static final long FAST_CLICK_INTERVAL = 500;

    /**
     * Time of the last accepted tap; it starts at 0, so the first call always passes, and it is
     * shared by every caller whatever interval they pass.
     */
    private static long lastClickTime;

    /**
     * True when called again within 500 ms of the last call that returned false.
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(FAST_CLICK_INTERVAL);
    }

    /**
     * True when called again within the given milliseconds of the last call that returned false.
     */
    public static synchronized boolean isFastDoubleClick(long intervalMillis) {
        long time = System.currentTimeMillis();
        // A negative interval means the clock moved back; that call counts as a new tap and resets
        // the timestamp.
        long interval = time - lastClickTime;
        if (interval >= 0 && interval < intervalMillis) {
            return true;
        }
        // Only an accepted tap moves the timestamp, so a run of rejected taps does not push the
        // window forward: with 500 ms, taps at 0, 300 and 600 are accepted, rejected and accepted.
        lastClickTime = time;
        return false;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds half up for non-negative values, e.g. 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px; negative values are truncated toward zero instead.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way, e.g. 100 px at density 3 gives 33.33 + 0.5, cast to 33 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing version name or package lookup failure both yield an empty string, never
            // null.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimen, and the method then reports
        // a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getWindowHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getWindowWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * Enables or disables the views, showing a disabled one half transparent.
     */
    public static void setEnabledWithAlpha(boolean enabled, View... views) {
        // Null entries are skipped, so callers may pass views that are not always present.
        for (View view : views) {
            if (view != null) {
                view.setEnabled(enabled);
                view.setAlpha(enabled ? 1.0f : 0.5f);
            }
        }
    }
}
