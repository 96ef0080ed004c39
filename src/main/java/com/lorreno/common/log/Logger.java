/*
 * Wraps android.util.Log and writes the text "null" for a null message, so callers need not guard
 * their messages.
 */
package com.lorreno.common.log;

import android.util.Log;

/**
 * The SDK's log: debug and error lines under the caller's tag.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
