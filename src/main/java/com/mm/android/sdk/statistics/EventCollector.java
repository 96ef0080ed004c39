/*
 * Collects play and talk events only as Logcat lines and keeps the debug switch in a private
 * SharedPreferences file. Each createRequestId call returns a new random UUID string for the
 * caller to pass into the collect calls. init must come before isDebugEnabled or setDebugEnabled,
 * which use the preferences it opens.
 */
package com.mm.android.sdk.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Collects the app's play and talk events to the log, each under its own request id; no event
 * server is reached from this build. The debug switch of the collection is kept between runs.
 */
public class EventCollector implements EventCollectionProvider {
    private static final String TAG = "EventCollection";

    /**
     * Stays null until init; only the debug switch methods use it.
     */
    private SharedPreferences preferences;

    @Override
    public void init(Context context) {
        preferences = context.getSharedPreferences("event_collection", Context.MODE_PRIVATE);
    }

    @Override
    public void uninit() {
    }

    @Override
    public String createRequestId() {
        // A fresh random UUID on every call, so two calls never share an id unless the UUIDs
        // collide.
        return UUID.randomUUID().toString();
    }

    @Override
    public void collectPlayEvent(String requestId, Object cameraParam, String protocol, long startTime) {
        // Only the request id, protocol and start time are written; cameraParam is ignored.
        Log.i(TAG, "play " + requestId + " over " + protocol + " at " + startTime);
    }

    @Override
    public void collectTalkEvent(String requestId, Object talkParam, String protocol, long startTime, boolean subVideo,
                                 String talkMode, String talkType, boolean isSubTypeFive) {
        // talkParam, subVideo and isSubTypeFive do not appear in the log line.
        Log.i(TAG, "talk " + requestId + " over " + protocol + " at " + startTime + " " + talkMode + "/" + talkType);
    }

    @Override
    public boolean isDebugEnabled() {
        // False until setDebugEnabled has stored a value.
        return preferences.getBoolean("debug", false);
    }

    @Override
    public void setDebugEnabled(boolean enabled) {
        // apply saves asynchronously, and the next isDebugEnabled through the same preferences
        // reads the new value.
        preferences.edit().putBoolean("debug", enabled).apply();
    }

    @Override
    public void onServerListUpdated() {
        Log.i(TAG, "server list updated");
    }
}
