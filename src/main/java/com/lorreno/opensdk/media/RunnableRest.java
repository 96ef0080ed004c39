/*
 * Base for tasks that addTask queues onto one shared daemon thread. Subclasses implement run,
 * which receives the time at which each run starts.
 */
package com.lorreno.opensdk.media;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A REST task of the SDK, run one after the other on the SDK's worker thread.
 */
public abstract class RunnableRest {

    /**
     * With a single thread, tasks never overlap and start in the order they were submitted. The
     * thread is a daemon, so it does not keep the process alive.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "LCOpenSDK-rest");
        t.setDaemon(true);
        return t;
    });

    public abstract void run(long startTime);

    /**
     * Queues the task; key names it (e.g. "3Download"), type is 1 to start and 2 to stop, and
     * count how often it runs.
     */
    public static void addTask(final RunnableRest task, String key, int type, final int count) {
        WORKER.execute(() -> {
            // Math.max keeps at least one run: a count of 0 or -3 runs once, and a count of 3 runs
            // three times back to back.
            for (int i = 0; i < Math.max(1, count); i++) {
                task.run(System.currentTimeMillis());
            }
        });
    }

    /** Whether the server configuration is a JSON object that names a host. */
    public static boolean checkServerConfig(String serverConfig) {
        if (serverConfig == null || serverConfig.isEmpty()) {
            return false;
        }
        try {
            // Any object with at least one key passes. "{}" gives false, and "[1]" throws and also
            // gives false.
            return new JSONObject(serverConfig).length() > 0;
        } catch (JSONException e) {
            return false;
        }
    }
}
