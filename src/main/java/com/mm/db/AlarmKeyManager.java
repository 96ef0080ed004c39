package com.mm.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.mm.android.mobilecommon.mm.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The push messages of local devices kept on the phone (table pushmsgs of DBHelper), newest first,
 * and the alarm keys that tie a notified message text to an id (table alarmkeys).
 * The holders are cached, so the lists handed out hold the same objects until the store changes.
 */
public class AlarmKeyManager {
    private static volatile AlarmKeyManager sInstance;
    private final Gson gson = new Gson();
    private List<PushMsgHolder> holders;

    public static AlarmKeyManager getInstance() {
        if (sInstance == null) {
            synchronized (AlarmKeyManager.class) {
                if (sInstance == null) {
                    sInstance = new AlarmKeyManager();
                }
            }
        }
        return sInstance;
    }

    private SQLiteDatabase db() {
        return DBHelper.instance().getWritableDatabase();
    }

    private List<PushMsgHolder> holders() {
        if (holders == null) {
            holders = new ArrayList<PushMsgHolder>();
            Cursor c = db().query("pushmsgs", new String[]{"data"}, null, null, null, null, "id DESC");
            try {
                while (c.moveToNext()) {
                    holders.add(gson.fromJson(c.getString(0), PushMsgHolder.class));
                }
            } finally {
                c.close();
            }
        }
        return holders;
    }

    private void reload() {
        holders = null;
    }

    /**
     * Stores a message pushed for a local device.
     */
    public synchronized void savePushMsg(PushMsgHolder holder) {
        insertPushMsg(holder);
    }

    public synchronized void insertPushMsg(PushMsgHolder holder) {
        ContentValues values = new ContentValues();
        values.put("uid", holder.mStrUID);
        values.put("chnnum", holder.mStrChnNum);
        values.put("did", holder.mDeviceId);
        values.put("belongtype", holder.getmBelongType());
        values.put("data", gson.toJson(holder));
        long id = db().insert("pushmsgs", null, values);
        if (holders != null && id != -1) {
            holders.add(0, holder);
        }
    }

    /**
     * The holders of one filter type of the message centre: 0 all, 1 cameras (device type 0),
     * 2 door stations (1), 3 alarm boxes and wired alarms (2 and 3), 4 door access (4).
     */
    public synchronized List<PushMsgHolder> getHoldersByType(int type) {
        List<PushMsgHolder> result = new ArrayList<PushMsgHolder>();
        for (PushMsgHolder holder : holders()) {
            int belong = holder.getmBelongType();
            boolean match;
            switch (type) {
                case 0:
                    match = true;
                    break;
                case 1:
                    match = belong == 0;
                    break;
                case 2:
                    match = belong == 1;
                    break;
                case 3:
                    match = belong == 2 || belong == 3;
                    break;
                case 4:
                    match = belong == 4;
                    break;
                default:
                    match = false;
            }
            if (match) {
                result.add(holder);
            }
        }
        return result;
    }

    public synchronized boolean hasHolders() {
        return !holders().isEmpty();
    }

    /**
     * The position of the holder whose parsed or raw text is msg, or -1.
     */
    public synchronized int findHolderIndex(String msg) {
        List<PushMsgHolder> list = holders();
        for (int i = 0; i < list.size(); i++) {
            PushMsgHolder holder = list.get(i);
            if (msg != null && (msg.equals(holder.getmParseMsg()) || msg.equals(holder.getmOriginalMsg()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The holder at a position given by findHolderIndex, or null when there is none.
     */
    public synchronized PushMsgHolder getHolder(int index) {
        List<PushMsgHolder> list = holders();
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public synchronized int getChannelEventsCount(String uid, String chnNum) {
        Cursor c = db().rawQuery("SELECT COUNT(*) FROM pushmsgs WHERE uid = ? AND chnnum = ?", new String[]{String.valueOf(uid), String.valueOf(chnNum)});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public synchronized void markHolderRead(String uid, String chnNum) {
        ContentValues values = new ContentValues();
        values.put("isread", 1);
        db().update("pushmsgs", values, "uid = ? AND chnnum = ?", new String[]{String.valueOf(uid), String.valueOf(chnNum)});
    }

    public synchronized void removeHolder(String uid, String chnNum) {
        db().delete("pushmsgs", "uid = ? AND chnnum = ?", new String[]{String.valueOf(uid), String.valueOf(chnNum)});
        reload();
    }

    /**
     * Deletes one stored message, the row whose text is this holder's.
     */
    public synchronized void removeHolder(PushMsgHolder holder) {
        db().delete("pushmsgs", "id = (SELECT MAX(id) FROM pushmsgs WHERE data = ?)", new String[]{gson.toJson(holder)});
        reload();
    }

    public synchronized void clearPushMsgs(String uid) {
        deleteByUid(uid);
    }

    public synchronized void deleteByUid(String uid) {
        db().delete("pushmsgs", "uid = ?", new String[]{String.valueOf(uid)});
        reload();
    }

    /**
     * Deletes the messages of the local device with this id, with its alarm keys.
     */
    public synchronized void deleteById(int deviceId) {
        db().delete("pushmsgs", "did = ?", new String[]{String.valueOf(deviceId)});
        db().delete("alarmkeys", "did = ?", new String[]{String.valueOf(deviceId)});
        reload();
    }

    /**
     * Keeps the text of a notified message ("name::deviceId::channel::..."), and gives the id that
     * stands for it; fields 1 and 2 must be numbers.
     */
    public synchronized int saveAlarmKey(String message) {
        String[] fields = message.split("::");
        int deviceId = Integer.parseInt(fields[1]);
        int channel = Integer.parseInt(fields[2]);
        int id = getAlarmId(message);
        if (id != -1) {
            return id;
        }
        ContentValues values = new ContentValues();
        values.put("msgkey", message);
        values.put("did", deviceId);
        values.put("chn", channel);
        return (int) db().insert("alarmkeys", null, values);
    }

    /**
     * Ties key to the id given as text.
     */
    public synchronized void put(String key, String id) {
        ContentValues values = new ContentValues();
        values.put("id", Integer.parseInt(id));
        values.put("msgkey", key);
        db().insertWithOnConflict("alarmkeys", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The id kept for key, or -1.
     */
    public synchronized int getAlarmId(String key) {
        if (key == null) {
            return -1;
        }
        Cursor c = db().query("alarmkeys", new String[]{"id"}, "msgkey = ?", new String[]{key}, null, null, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : -1;
        } finally {
            c.close();
        }
    }

    public synchronized void removeAlarm(int id) {
        db().delete("alarmkeys", "id = ?", new String[]{String.valueOf(id)});
    }
}
