package com.mm.android.sdk.statistics;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

/**
 * Collects the app's play and talk events to the log, each under its own request id; no event
 * server is reached from this build.
 */
public class EventCollector implements EventCollectionProvider {
    private static final String TAG = "EventCollection";

    @Override
    public void init(Context context) {
    }

    @Override
    public void uninit() {
    }

    @Override
    public String createRequestId() {
        return UUID.randomUUID().toString();
    }

    @Override
    public void collectPlayEvent(String requestId, Object cameraParam, String protocol, long startTime) {
        Log.i(TAG, "play " + requestId + " over " + protocol + " at " + startTime);
    }

    @Override
    public void collectTalkEvent(String requestId, Object talkParam, String protocol, long startTime, boolean subVideo,
                                 String talkMode, String talkType, boolean isSubTypeFive) {
        Log.i(TAG, "talk " + requestId + " over " + protocol + " at " + startTime + " " + talkMode + "/" + talkType);
    }

    @Override
    public void onServerListUpdated() {
        Log.i(TAG, "server list updated");
    }
}
