/*
 * Stores the P2P server list as one Gson JSON string under a single preferences key, and reads it
 * back with a TypeToken so the list keeps its ServerInfo element type. init must run before the
 * other calls, because preferences stays null until then. updateServerList saves only a non-empty
 * list, so the last good list survives an empty reply.
 */
package com.mm.android.sdk.p2p;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.android.mobilecommon.entity.ServerInfo;
import com.mm.android.routing.contract.P2PProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the P2P server list that the cloud gave last, in the app's preferences, so that a start
 * without the cloud still knows its servers.
 */
public class P2PServerListProvider implements P2PProvider {
    private static final String PREFS = "p2p_servers";
    private static final String KEY = "servers";
    /**
     * Set only in init; getServerList and saveServerList would throw NullPointerException before
     * it.
     */
    private SharedPreferences preferences;

    @Override
    public void init(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void uninit() {
    }

    /**
     * The kept list; empty when none was kept yet.
     */
    @Override
    public List<ServerInfo> getServerList() {
        String json = preferences.getString(KEY, null);
        if (json == null) {
            return new ArrayList<ServerInfo>();
        }
        // The anonymous TypeToken subclass captures List<ServerInfo>, so Gson builds ServerInfo
        // elements instead of generic maps.
        return new Gson().fromJson(json, new TypeToken<List<ServerInfo>>() {
        }.getType());
    }

    @Override
    public void saveServerList(List<ServerInfo> servers) {
        // apply writes asynchronously, but later reads through the same SharedPreferences object
        // already see the new value.
        preferences.edit().putString(KEY, new Gson().toJson(servers)).apply();
    }

    /**
     * Replaces the kept list by a fresh one from the cloud; an empty or missing one keeps the old.
     */
    @Override
    public void updateServerList(List<ServerInfo> servers) {
        // For example, a null or zero-length list from the cloud leaves the stored JSON untouched.
        if (servers != null && !servers.isEmpty()) {
            saveServerList(servers);
        }
    }
}
