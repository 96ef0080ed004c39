/*
 * Writes debug, info and error messages to the Android log under the caller's tag, with all output
 * gated by one static switch. When a stack frame is given, its file name, line number and method
 * name go in front of the message.
 */
package com.mm.android.dahua.utility;

import android.util.Log;

/**
 * Log helper used across the app: a message with its tag and, when given, the code position that
 * wrote it.
 */
public class LogHelper {

    /**
     * Starts true, so messages are logged until setEnabled(false) is called.
     */
    private static boolean sEnabled = true;

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void d(String tag, String msg, StackTraceElement element) {
        if (sEnabled) {
            Log.d(tag, format(msg, element));
        }
    }

    public static void i(String tag, String msg, StackTraceElement element) {
        if (sEnabled) {
            Log.i(tag, format(msg, element));
        }
    }

    public static void e(String tag, String msg, StackTraceElement element) {
        if (sEnabled) {
            Log.e(tag, format(msg, element));
        }
    }

    private static String format(String msg, StackTraceElement element) {
        if (element == null) {
            // With no frame the message is logged alone, and String.valueOf turns a null message
            // into the text "null".
            return String.valueOf(msg);
        }
        return element.getFileName() + ":" + element.getLineNumber() + " " + element.getMethodName() + " " + msg;
    }
}
