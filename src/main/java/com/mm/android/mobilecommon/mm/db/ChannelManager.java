/*
 * Keeps each device's channels in one SQLite table behind a lazily built singleton whose public
 * methods are synchronized, so reads and writes through it don't interleave. All reads share the
 * private query, which sorts normal channels before zero channels; the public getters differ only
 * in their WHERE clause. Writes go through the private insert, which leaves previewno to the table
 * default, or through updateChannelNames, which renames in place and inserts only what is missing.
 */
package com.mm.android.mobilecommon.mm.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mm.android.mobilecommon.entity.db.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * Channels of the local devices (table channels of DBHelper). Normal channels have num >= 0, zero
 * channels (combined previews) a negative num.
 */
public class ChannelManager {
    private static volatile ChannelManager sInstance;

    public static ChannelManager instance() {
        if (sInstance == null) {
            synchronized (ChannelManager.class) {
                if (sInstance == null) {
                    sInstance = new ChannelManager();
                }
            }
        }
        return sInstance;
    }

    private SQLiteDatabase db() {
        // SQLiteOpenHelper keeps the opened database, so calling this per operation reuses one
        // connection instead of reopening the file.
        return DBHelper.instance().getWritableDatabase();
    }

    private List<Channel> query(String selection, String[] args) {
        List<Channel> channels = new ArrayList<Channel>();
        // num >= 0 is 1 for normal and 0 for zero channels, so DESC puts normal ones first, then
        // num ascending: nums -2, -1, 0, 1 come back as 0, 1, -2, -1.
        Cursor c = db().query("channels", null, selection, args, null, null, "num >= 0 DESC, num");
        try {
            while (c.moveToNext()) {
                Channel channel = new Channel();
                channel.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                channel.setdId(c.getInt(c.getColumnIndexOrThrow("did")));
                channel.setNum(c.getInt(c.getColumnIndexOrThrow("num")));
                channel.setName(c.getString(c.getColumnIndexOrThrow("name")));
                channel.setPreviewNo(c.getInt(c.getColumnIndexOrThrow("previewno")));
                channels.add(channel);
            }
        } finally {
            c.close();
        }
        return channels;
    }

    private void insert(int deviceId, int num, String name) {
        ContentValues values = new ContentValues();
        values.put("did", deviceId);
        values.put("num", num);
        values.put("name", name);
        db().insert("channels", null, values);
    }

    /**
     * Adds count channels numbered 0..count-1, named name 01, name 02, ...
     */
    public synchronized void insertChannelsByDid(int deviceId, int count, String name) {
        for (int i = 0; i < count; i++) {
            // %02d pads to two digits: name "Cam" gives "Cam 01" for i 0 and "Cam 10" for i 9;
            // from the hundredth channel on, the number has three digits.
            insert(deviceId, i, String.format("%s %02d", name, i + 1));
        }
    }

    /**
     * Adds one channel per name, numbered in the order given.
     */
    public synchronized void insertChannelsByDid(int deviceId, String[] names) {
        // The array index becomes num, so the first name is channel 0; nothing is deleted first,
        // so calling this twice for one device stores every channel twice.
        for (int i = 0; i < names.length; i++) {
            insert(deviceId, i, names[i]);
        }
    }

    /**
     * Renames the channels numbered 0..names.length-1 of the device; a name with no channel of its
     * number is added as a new channel.
     */
    public synchronized void updateChannelNames(int deviceId, String[] names) {
        for (int i = 0; i < names.length; i++) {
            // A null entry keeps the stored name of that channel and adds nothing.
            if (names[i] == null) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("name", names[i]);
            int rows = db().update("channels", values, "did = ? AND num = ?", new String[]{String.valueOf(deviceId), String.valueOf(i)});
            // update reports how many rows matched; zero means no channel has this number yet, so
            // it is added.
            if (rows == 0) {
                insert(deviceId, i, names[i]);
            }
        }
    }

    public synchronized void deleteChannelsByDid(int deviceId) {
        db().delete("channels", "did = ?", new String[]{String.valueOf(deviceId)});
    }

    public synchronized List<Channel> getChannelsByDid(int deviceId) {
        return query("did = ?", new String[]{String.valueOf(deviceId)});
    }

    public synchronized List<Channel> getNormalChannelsByDid(int deviceId) {
        return query("did = ? AND num >= 0", new String[]{String.valueOf(deviceId)});
    }

    public synchronized List<Channel> getZeroChannelsByDid(int deviceId) {
        return query("did = ? AND num < 0", new String[]{String.valueOf(deviceId)});
    }

    public synchronized int getChannelCountByDid(int deviceId) {
        // Counts only normal channels; zero channels are left out.
        return getNormalChannelsByDid(deviceId).size();
    }

    public synchronized Channel getChannelByID(int channelId) {
        List<Channel> channels = query("id = ?", new String[]{String.valueOf(channelId)});
        // null when no row has this id.
        return channels.isEmpty() ? null : channels.get(0);
    }

    public synchronized Channel getChannelByID(String channelId) {
        // Integer.parseInt throws NumberFormatException for null or non-numeric text.
        return getChannelByID(Integer.parseInt(channelId));
    }

    public synchronized Channel getChannelByDIDAndNum(int deviceId, int num) {
        List<Channel> channels = query("did = ? AND num = ?", new String[]{String.valueOf(deviceId), String.valueOf(num)});
        return channels.isEmpty() ? null : channels.get(0);
    }

    public synchronized Channel getChannelByDIDAndNum(String deviceId, int num) {
        return getChannelByDIDAndNum(Integer.parseInt(deviceId), num);
    }
}
