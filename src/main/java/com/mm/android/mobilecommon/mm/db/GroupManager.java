/*
 * Saves favourite groups per account in one SQLite table through a lazily built, synchronized
 * singleton. Each Group's channel map goes in as a JSON object string and comes back through
 * parseChannels into an insertion-ordered map. A row counts as the default group when its name is
 * null or empty: the list queries skip such rows and delDefaultGroup removes them, so the name
 * decides which set a group falls into.
 */
package com.mm.android.mobilecommon.mm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Favourite groups per account (table favgroups of DBHelper); a group's channels are kept as a JSON
 * object of channel id to channel description. The default group is the one without a name.
 */
public class GroupManager {
    private static volatile GroupManager sInstance;

    public static GroupManager instance() {
        if (sInstance == null) {
            synchronized (GroupManager.class) {
                if (sInstance == null) {
                    sInstance = new GroupManager();
                }
            }
        }
        return sInstance;
    }

    private SQLiteDatabase db() {
        return DBHelper.instance().getWritableDatabase();
    }

    private List<Group> query(String selection, String[] args) {
        List<Group> groups = new ArrayList<Group>();
        // Ordered by id, so groups come back in the order they were created.
        Cursor c = db().query("favgroups", null, selection, args, null, null, "id");
        try {
            while (c.moveToNext()) {
                Group group = new Group();
                group.setGroupId(c.getInt(c.getColumnIndexOrThrow("id")));
                group.setGroupName(c.getString(c.getColumnIndexOrThrow("name")));
                group.setDevType(c.getInt(c.getColumnIndexOrThrow("devtype")));
                group.setChannelMap(parseChannels(c.getString(c.getColumnIndexOrThrow("channels"))));
                groups.add(group);
            }
        } finally {
            c.close();
        }
        return groups;
    }

    private Map<String, String> parseChannels(String json) {
        Map<String, String> channels = new LinkedHashMap<String, String>();
        // A null or empty column gives an empty map, never null.
        if (TextUtils.isEmpty(json)) {
            return channels;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                channels.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return channels;
    }

    /**
     * Adds the group for the account and gives its id.
     */
    public synchronized int addGroup(Group group, String username) {
        ContentValues values = new ContentValues();
        values.put("name", group.getGroupName());
        // String.valueOf turns a null username into the text null; the queries convert it the same
        // way, so such groups are still found.
        values.put("username", String.valueOf(username));
        values.put("devtype", group.getDevType());
        values.put("channels", new JSONObject(group.getChannelMap()).toString());
        // SQLiteDatabase.insert returns -1 on failure, so the group then carries id -1; the row id
        // is narrowed from long to int.
        int id = (int) db().insert("favgroups", null, values);
        group.setGroupId(id);
        return id;
    }

    /**
     * Stores the group's channels as they are now.
     */
    public synchronized void updateGroupChannels(Group group) {
        ContentValues values = new ContentValues();
        values.put("channels", new JSONObject(group.getChannelMap()).toString());
        db().update("favgroups", values, "id = ?", new String[]{String.valueOf(group.getGroupId())});
    }

    public synchronized List<Group> getAllGroups(Context context, String username) {
        // The name filter leaves out the default group; groups of every device type are returned.
        return query("username = ? AND name IS NOT NULL AND name != ''", new String[]{String.valueOf(username)});
    }

    public synchronized List<Group> getAllGroupsByType(Context context, int devType, String username) {
        return query("username = ? AND devtype = ? AND name IS NOT NULL AND name != ''",
                new String[]{String.valueOf(username), String.valueOf(devType)});
    }

    public synchronized void delGroupById(int groupId) {
        db().delete("favgroups", "id = ?", new String[]{String.valueOf(groupId)});
    }

    public synchronized void delDefaultGroup() {
        // Removes the nameless groups of every account, not just one.
        db().delete("favgroups", "name IS NULL OR name = ''", null);
    }

    /**
     * True when no group has this name yet.
     */
    public synchronized boolean volidateGroupName(String name) {
        // Limit 1 since only existence matters; names are matched across all accounts and device
        // types.
        Cursor c = db().query("favgroups", new String[]{"id"}, "name = ?", new String[]{name}, null, null, null, "1");
        try {
            return !c.moveToFirst();
        } finally {
            c.close();
        }
    }

    public synchronized void updateGroupName(Group group) {
        ContentValues values = new ContentValues();
        // Writing a null or empty name turns the group into a default group, dropping it from the
        // lists and leaving it to be removed by delDefaultGroup.
        values.put("name", group.getGroupName());
        db().update("favgroups", values, "id = ?", new String[]{String.valueOf(group.getGroupId())});
    }
}
