/*
 * Holds the push id upload flag in a static field, which is false at every process start.
 */
package com.mm.android.base.utils;

/**
 * Whether the push id of this run was accepted by the server; the upload is retried on the next
 * start until it was.
 */
public class PushIdStatus {

    /**
     * volatile, so a write from a network thread is seen at once by readers on other threads.
     */
    private static volatile boolean uploaded;

    public static boolean isUploaded() {
        return uploaded;
    }

    public static void setUploaded(boolean value) {
        uploaded = value;
    }
}
