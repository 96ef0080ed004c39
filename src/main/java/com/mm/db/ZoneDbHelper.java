/*
 * Keeps Messages objects in the SQLite table messages through one shared instance. toValues turns
 * a message into column values for insertMessage and updateMessage, getMessage rebuilds a message
 * from its row, and deleteByIp drops rows by devicesn. Each public method is synchronized on that
 * instance and asks DBHelper for the writable database on every call, so threads reach the table
 * one call at a time.
 */
package com.mm.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mm.android.mobilecommon.mm.db.DBHelper;

/**
 * The alarm-box messages kept on the phone (table messages of DBHelper, whose last id
 * DBHelper.getSequence("messages") gives).
 */
public class ZoneDbHelper {
    /**
     * Volatile so that the unlocked read in getInstance never sees a half-built instance.
     */
    private static volatile ZoneDbHelper sInstance;

    /**
     * The outer check skips the lock once the instance exists, and the inner one stops two racing
     * first callers from each building one.
     */
    public static ZoneDbHelper getInstance() {
        if (sInstance == null) {
            synchronized (ZoneDbHelper.class) {
                if (sInstance == null) {
                    sInstance = new ZoneDbHelper();
                }
            }
        }
        return sInstance;
    }

    private SQLiteDatabase db() {
        return DBHelper.instance().getWritableDatabase();
    }

    /**
     * No id is put here, so updateMessage never rewrites a row's id and insertMessage leaves the
     * id to the table.
     */
    private ContentValues toValues(Messages msg) {
        ContentValues values = new ContentValues();
        values.put("uid", msg.getUid());
        values.put("devicesn", msg.getDeviceSN());
        values.put("devicename", msg.getDeviceName());
        values.put("alarmtype", msg.getAlarmType());
        values.put("alarmtime", msg.getAlarmTime());
        values.put("channelnum", msg.getChannelNum());
        values.put("zoneno", msg.getZoneNo());
        values.put("areano", msg.getAreaNo());
        values.put("means", msg.getMeans());
        // Written as 1 or 0, and getMessage reads back only 1 as true.
        values.put("checked", msg.isChecked() ? 1 : 0);
        return values;
    }

    public synchronized void insertMessage(Messages msg) {
        db().insert("messages", null, toValues(msg));
    }

    public synchronized void updateMessage(Messages msg) {
        db().update("messages", toValues(msg), "id = ?", new String[]{String.valueOf(msg.getId())});
    }

    /**
     * The message with this id, or null.
     */
    public synchronized Messages getMessage(int id) {
        Cursor c = db().query("messages", null, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            // An id with no row gives null, and the finally block still closes the cursor on that
            // path.
            if (!c.moveToFirst()) {
                return null;
            }
            Messages msg = new Messages();
            // getColumnIndexOrThrow throws when a column is missing, so a table that lacks any of
            // these columns fails here instead of reading a wrong index.
            msg.setId(c.getInt(c.getColumnIndexOrThrow("id")));
            msg.setUid(c.getString(c.getColumnIndexOrThrow("uid")));
            msg.setDeviceSN(c.getString(c.getColumnIndexOrThrow("devicesn")));
            msg.setDeviceName(c.getString(c.getColumnIndexOrThrow("devicename")));
            msg.setAlarmType(c.getString(c.getColumnIndexOrThrow("alarmtype")));
            msg.setAlarmTime(c.getString(c.getColumnIndexOrThrow("alarmtime")));
            msg.setChannelNum(c.getInt(c.getColumnIndexOrThrow("channelnum")));
            msg.setZoneNo(c.getInt(c.getColumnIndexOrThrow("zoneno")));
            msg.setAreaNo(c.getInt(c.getColumnIndexOrThrow("areano")));
            msg.setMeans(c.getString(c.getColumnIndexOrThrow("means")));
            msg.setChecked(c.getInt(c.getColumnIndexOrThrow("checked")) == 1);
            return msg;
        } finally {
            c.close();
        }
    }

    /**
     * Deletes the messages of the device whose serial number (kept in its ip) is ip.
     */
    public synchronized void deleteByIp(String ip) {
        db().delete("messages", "devicesn = ?", new String[]{ip});
    }
}
