/*
 * d and i are gated by the static sDebug flag, which starts true and which setDebug switches for
 * the whole process; e and w always log. String.valueOf writes a null message as the text "null"
 * instead of throwing.
 */
package com.mm.android.mobilecommon.utils;

import android.util.Log;

/**
 * The mobile common layer's log: tagged messages, or untagged ones under the default tag.
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "mobilecommon";

    private static boolean sDebug = true;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    /**
     * Errors bypass sDebug, so they still reach logcat when debug output is off.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
