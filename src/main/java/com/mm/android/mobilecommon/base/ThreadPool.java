/*
 * Static cached pool: threads are made on demand and idle ones reused.
 */
package com.mm.android.mobilecommon.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One shared pool for short background jobs.
 */
public class ThreadPool {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static Future<?> submit(Runnable runnable) {
        // Exceptions from the job are kept in the returned Future and seen only through its get().
        return EXECUTOR.submit(runnable);
    }
}
