/*
 * Opens one SQLite file for the whole process through a lazily built singleton; every manager in
 * this package gets its connection from instance().getWritableDatabase(). init must run before the
 * first instance call, since the helper is built once with whatever context is stored then and
 * keeps it. onCreate builds all tables in one go the first time the file is opened, and
 * getSequence reads SQLite's own sequence table for any of them.
 */
package com.mm.android.mobilecommon.mm.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local (LAN / P2P) database of the phone: devices added by IP or serial number, their channels
 * and alarm-out channels, favourite groups, push subscriptions, search history, pinned devices, the
 * alarm-box zone messages, alarm parts, gateway parts and the local push messages. Tables with an
 * AUTOINCREMENT key report their last id through getSequence.
 */
public class DBHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "mmlocal.db";
    private static final int DB_VERSION = 1;
    private static volatile DBHelper sInstance;
    /**
     * Static, so it lives as long as the process; init stores the application context when there
     * is one, which keeps an Activity from being held here.
     */
    private static Context sContext;

    /**
     * Gives the store the application context; the application calls it at start, before any
     * device is read.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static DBHelper instance() {
        if (sInstance == null) {
            synchronized (DBHelper.class) {
                if (sInstance == null) {
                    // Built on first use only; a later init call does not change the context this
                    // helper already holds.
                    sInstance = new DBHelper(getContext());
                }
            }
        }
        return sInstance;
    }

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate only when the database file is new, so changes to these
        // statements reach new installs only; every table gets an AUTOINCREMENT id, which is what
        // gives getSequence a value for it.
        db.execSQL("CREATE TABLE devices (id INTEGER PRIMARY KEY AUTOINCREMENT, ip TEXT, port TEXT, username TEXT,"
                + " password TEXT, devicename TEXT, channelcount INTEGER, type INTEGER, devicetype INTEGER, uid TEXT,"
                + " previewtype INTEGER, playbacktype INTEGER, alarm INTEGER, roomno TEXT, showroomno TEXT,"
                + " subscribe INTEGER, soundonly INTEGER, fromcloudlocal INTEGER, linkalarmchannel TEXT,"
                + " pushreceiveperiod TEXT, loginmode INTEGER DEFAULT 0)");
        // previewno defaults to -1, and ChannelManager.insert never sets it, so every channel it
        // adds starts at -1.
        db.execSQL("CREATE TABLE channels (id INTEGER PRIMARY KEY AUTOINCREMENT, did INTEGER, num INTEGER, name TEXT,"
                + " previewno INTEGER DEFAULT -1)");
        db.execSQL("CREATE TABLE alarmchannels (id INTEGER PRIMARY KEY AUTOINCREMENT, did INTEGER, num INTEGER, name TEXT, state INTEGER)");
        db.execSQL("CREATE TABLE favgroups (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, username TEXT, devtype INTEGER,"
                + " channels TEXT)");
        db.execSQL("CREATE TABLE pushitems (id INTEGER PRIMARY KEY AUTOINCREMENT, did INTEGER, channelid INTEGER,"
                + " uid TEXT, type TEXT, pushtype INTEGER, pushtime INTEGER, facedbids TEXT)");
        db.execSQL("CREATE TABLE searchhistory (id INTEGER PRIMARY KEY AUTOINCREMENT, deviceid INTEGER, channelnum INTEGER,"
                + " type INTEGER, username TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE topdevices (id INTEGER PRIMARY KEY AUTOINCREMENT, ip TEXT, port TEXT, type INTEGER,"
                + " username TEXT, sort TEXT)");
        db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, devicesn TEXT, devicename TEXT,"
                + " alarmtype TEXT, alarmtime TEXT, channelnum INTEGER, zoneno INTEGER, areano INTEGER, means TEXT, checked INTEGER)");
        db.execSQL("CREATE TABLE alarmparts (id INTEGER PRIMARY KEY AUTOINCREMENT, ip TEXT, sn TEXT, data TEXT)");
        db.execSQL("CREATE TABLE gatewayinfos (id INTEGER PRIMARY KEY AUTOINCREMENT, ip TEXT, cap TEXT, type INTEGER,"
                + " name TEXT, sn TEXT)");
        // isread defaults to 0, so a row stored without that column reads as 0.
        db.execSQL("CREATE TABLE pushmsgs (id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, chnnum TEXT, did INTEGER, belongtype INTEGER,"
                + " isread INTEGER DEFAULT 0, data TEXT)");
        db.execSQL("CREATE TABLE alarmkeys (id INTEGER PRIMARY KEY AUTOINCREMENT, msgkey TEXT, did INTEGER, chn INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The last id given out by the AUTOINCREMENT table, or -1 when the table has never had a row.
     */
    public synchronized int getSequence(String table) {
        Cursor cursor = null;
        try {
            // sqlite_sequence keeps the highest id ever handed out per table, so deleting rows
            // does not lower the value returned.
            cursor = getWritableDatabase().rawQuery("SELECT seq FROM sqlite_sequence WHERE name = ?", new String[]{table});
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
