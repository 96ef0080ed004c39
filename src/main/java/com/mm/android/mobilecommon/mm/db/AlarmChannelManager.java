/*
 * Stores alarm-out channels per device in one SQLite table through a lazily built singleton whose
 * public methods are synchronized on the instance, so calls through it run one at a time. Channels
 * are created either by count or from a list read from the device, and are read back ordered by
 * number; every write goes through the private insert.
 */
package com.mm.android.mobilecommon.mm.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm-out channels of the local devices (table alarmchannels of DBHelper).
 */
public class AlarmChannelManager {
    /**
     * Volatile so a thread that skips the lock in instance sees a fully built manager.
     */
    private static volatile AlarmChannelManager sInstance;

    public static AlarmChannelManager instance() {
        if (sInstance == null) {
            synchronized (AlarmChannelManager.class) {
                if (sInstance == null) {
                    sInstance = new AlarmChannelManager();
                }
            }
        }
        return sInstance;
    }

    private SQLiteDatabase db() {
        return DBHelper.instance().getWritableDatabase();
    }

    private void insert(int deviceId, int num, String name, int state) {
        ContentValues values = new ContentValues();
        values.put("did", deviceId);
        values.put("num", num);
        values.put("name", name);
        values.put("state", state);
        db().insert("alarmchannels", null, values);
    }

    /**
     * Adds count alarm-out channels numbered 0..count-1, named name 1, name 2, ...
     */
    public synchronized void insertAlarmChannelByDev(int deviceId, int count, String name) {
        // Count 2 with name "Out" gives nums 0 and 1 named "Out 1" and "Out 2", both with state 0;
        // a count of 0 or less adds nothing.
        for (int i = 0; i < count; i++) {
            insert(deviceId, i, name + " " + (i + 1), 0);
        }
    }

    /**
     * Replaces the device's alarm-out channels by the ones read from the device.
     */
    public synchronized void updateAlarmChannlsByDev(int deviceId, List<AlarmChannel> channels, String name) {
        // Deleting first leaves exactly the given channels; the names are rebuilt from num, so
        // each channel's own name is ignored, and num 0 with name "Out" becomes "Out 1".
        deleteAlarmChannelsByDev(deviceId);
        for (AlarmChannel channel : channels) {
            insert(deviceId, channel.getNum(), name + " " + (channel.getNum() + 1), channel.getState());
        }
    }

    public synchronized void deleteAlarmChannelsByDev(int deviceId) {
        db().delete("alarmchannels", "did = ?", new String[]{String.valueOf(deviceId)});
    }

    public synchronized List<AlarmChannel> getAlarmChannelsByDev(int deviceId) {
        List<AlarmChannel> channels = new ArrayList<AlarmChannel>();
        // Ordered by num so callers get channel 0 first; dId is filled from the argument rather
        // than from the row.
        Cursor c = db().query("alarmchannels", null, "did = ?", new String[]{String.valueOf(deviceId)}, null, null, "num");
        try {
            while (c.moveToNext()) {
                AlarmChannel channel = new AlarmChannel();
                channel.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                channel.setdId(deviceId);
                channel.setNum(c.getInt(c.getColumnIndexOrThrow("num")));
                channel.setName(c.getString(c.getColumnIndexOrThrow("name")));
                channel.setState(c.getInt(c.getColumnIndexOrThrow("state")));
                channels.add(channel);
            }
        } finally {
            c.close();
        }
        return channels;
    }
}
