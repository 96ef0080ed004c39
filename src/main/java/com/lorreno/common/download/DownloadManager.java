/*
 * Tracks downloads by index in one shared static map. start registers an index and its JSON once,
 * and stop removes it and notifies the listener. All map access holds the class lock. stop reads
 * the listener under the lock but calls it outside, so the listener may call back into this class
 * without blocking.
 */
package com.lorreno.common.download;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * STAND-IN for the SDK's native record downloader (a device-side library that isn't here). It
 * keeps the downloads it is given; none receives data here, and a stopped one is reported to the
 * listener as ended.
 */
public class DownloadManager {

    /** The state code reported when a download ends. */
    public static final String STATE_END = "2";

    private static final Map<Integer, String> DOWNLOADS = new LinkedHashMap<>();
    private static DownloadListener listener;

    public static synchronized void setListener(DownloadListener downloadListener) {
        listener = downloadListener;
    }

    public static synchronized int startDownloadWithJsonString(int index, String jsonString) {
        // A second start for an index already in use is refused with -1, and the first JSON is
        // kept.
        if (DOWNLOADS.containsKey(index)) {
            return -1;
        }
        DOWNLOADS.put(index, jsonString);
        return 0;
    }

    public static void stopDownload(int index) {
        DownloadListener l;
        synchronized (DownloadManager.class) {
            // An unknown or already stopped index returns with no callback, so each download is
            // reported ended at most once.
            if (DOWNLOADS.remove(index) == null) {
                return;
            }
            l = listener;
        }
        if (l != null) {
            // Always reports type 0 with the end state.
            l.onDownloadState(index, STATE_END, 0);
        }
    }
}
