/*
 * Reports play outcomes only as Logcat lines under the PlayStatistics tag. init and uninit do
 * nothing, so the provider works without any setup.
 */
package com.mm.android.sdk.statistics;

import android.content.Context;
import android.util.Log;

/**
 * Reports how plays went to the log; no statistics server is reached from this build.
 */
public class PlayStatisticsProvider implements StatisticsProvider {
    private static final String TAG = "PlayStatistics";

    @Override
    public void init(Context context) {
    }

    @Override
    public void uninit() {
    }

    @Override
    public void reportPlayStatus(Object statisticsId, Object cameraParam, Object statisticsInfo, String type, int code) {
        // Logs the id, type and code; cameraParam and statisticsInfo are not used.
        Log.i(TAG, "play " + statisticsId + " " + type + " code " + code);
    }

    @Override
    public void reportPlaySuccess(Object statisticsId, Object cameraParam, Object statisticsInfo) {
        // Logs only the statistics id with a success note.
        Log.i(TAG, "play " + statisticsId + " succeeded");
    }
}
