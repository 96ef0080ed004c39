/*
 * Runs a Runnable at once when called on the main thread. Otherwise it posts the Runnable to the
 * main looper's queue, so it runs later.
 */
package com.lorreno.opensdk.media;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs SDK callbacks on the app's main thread.
 */
public class MainThreadScheduler {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
