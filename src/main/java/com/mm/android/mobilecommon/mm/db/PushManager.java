/*
 * Stores one row per subscribed alarm type through a lazily built singleton whose public methods
 * are synchronized on the instance. insertPushItem flattens a PushItem into the pushitems columns,
 * and getPushItemsByDid rebuilds items from them in insertion order; removal works per device
 * only.
 */
package com.mm.android.mobilecommon.mm.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm types subscribed per local device (table pushitems of DBHelper).
 */
public class PushManager {
    private static volatile PushManager sInstance;

    public static PushManager instance() {
        if (sInstance == null) {
            synchronized (PushManager.class) {
                if (sInstance == null) {
                    sInstance = new PushManager();
                }
            }
        }
        return sInstance;
    }

    private SQLiteDatabase db() {
        return DBHelper.instance().getWritableDatabase();
    }

    public synchronized void insertPushItem(PushItem item) {
        ContentValues values = new ContentValues();
        values.put("did", item.getDeviceId());
        values.put("channelid", item.getChannelId());
        values.put("uid", item.getDeviceUid());
        values.put("type", item.getType());
        values.put("pushtype", item.getPushType());
        values.put("pushtime", item.getPushTime());
        // Stores the joined id string, so items read back have faceDBIds set while their
        // faceDBInfo list stays null.
        values.put("facedbids", item.getFaceDBIds());
        db().insert("pushitems", null, values);
    }

    public synchronized List<PushItem> getPushItemsByDid(int deviceId) {
        List<PushItem> items = new ArrayList<PushItem>();
        // Ordered by id, so items come back in the order they were inserted; deviceId is filled
        // from the argument.
        Cursor c = db().query("pushitems", null, "did = ?", new String[]{String.valueOf(deviceId)}, null, null, "id");
        try {
            while (c.moveToNext()) {
                PushItem item = new PushItem(c.getInt(c.getColumnIndexOrThrow("channelid")), deviceId,
                        c.getString(c.getColumnIndexOrThrow("uid")), c.getString(c.getColumnIndexOrThrow("type")),
                        c.getInt(c.getColumnIndexOrThrow("pushtype")), c.getLong(c.getColumnIndexOrThrow("pushtime")));
                // Set after construction because the constructor takes no face-database argument.
                item.setFaceDBIds(c.getString(c.getColumnIndexOrThrow("facedbids")));
                items.add(item);
            }
        } finally {
            c.close();
        }
        return items;
    }

    public synchronized void delPushByDeviceId(int deviceId) {
        // Drops every alarm type and channel of the device at once.
        db().delete("pushitems", "did = ?", new String[]{String.valueOf(deviceId)});
    }

    public synchronized boolean isDeviceSubscribed(int deviceId) {
        // Limit 1 since one row of any type or channel is enough to count the device as
        // subscribed.
        Cursor c = db().query("pushitems", new String[]{"id"}, "did = ?", new String[]{String.valueOf(deviceId)}, null, null, null, "1");
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }
}
