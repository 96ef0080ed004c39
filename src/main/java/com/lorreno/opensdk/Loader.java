/*
 * Loads the native library at most once per process and remembers success. A failed load is
 * logged, and the next init call tries again because loaded stays false.
 */
package com.lorreno.opensdk;

import com.lorreno.common.log.Logger;

/**
 * Loads the SDK's native library once. Where it is not there (a JVM host), the Java side runs on
 * its own and the load is only logged.
 */
public class Loader {

    private static final String TAG = "LCOpenSDK Loader";
    private static final String LIBRARY = "LCOpenSDK";
    /**
     * Guarded by the class lock through the synchronized init.
     */
    private static boolean loaded;

    public static synchronized boolean init() {
        if (!loaded) {
            try {
                System.loadLibrary(LIBRARY);
                loaded = true;
            } catch (UnsatisfiedLinkError | SecurityException e) {
                Logger.e(TAG, "native library not loaded: " + e.getMessage());
            }
        }
        return loaded;
    }
}
