/*
 * Stores and reads device search history rows in the searchhistory table through DBHelper's
 * writable database. getInstance initialises DBHelper once with the given context before it
 * creates the single DAO, so every later call can get the database through DBHelper.instance().
 * Writes map a SearchHistory to columns with toValues, and every read goes through query. The
 * public methods are synchronized on the one instance, so reads and writes from different threads
 * run one at a time.
 */
package com.mm.android.mobilecommon.mm.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mm.android.mobilecommon.mm.db.DBHelper;
import com.mm.android.mobilecommon.mm.db.SearchHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * The device-list search history (table searchhistory of DBHelper).
 */
public class SearchHistoryDao {
    private static volatile SearchHistoryDao sInstance;

    /**
     * The context matters only on the first call, when it initialises DBHelper; later calls ignore
     * it.
     */
    public static SearchHistoryDao getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SearchHistoryDao.class) {
                if (sInstance == null) {
                    // DBHelper.init must run before any db() call, so it happens before the DAO
                    // exists.
                    DBHelper.init(context);
                    sInstance = new SearchHistoryDao();
                }
            }
        }
        return sInstance;
    }

    /**
     * The database is fetched for each operation rather than cached, so the DAO never holds a
     * database handle of its own.
     */
    private SQLiteDatabase db() {
        return DBHelper.instance().getWritableDatabase();
    }

    /**
     * Leaves out id, so update matches on id without rewriting it, and insert leaves the id to the
     * table.
     */
    private ContentValues toValues(SearchHistory history) {
        ContentValues values = new ContentValues();
        values.put("deviceid", history.getDeviceId());
        values.put("channelnum", history.getChannelNUm());
        values.put("type", history.getType());
        values.put("username", history.getUsername());
        values.put("time", history.getTime());
        return values;
    }

    private List<SearchHistory> query(String selection, String[] args) {
        List<SearchHistory> list = new ArrayList<SearchHistory>();
        // Passing null for the columns selects all of them, and time DESC orders the rows newest
        // first: times 300, 100, 200 come back as 300, 200, 100.
        Cursor c = db().query("searchhistory", null, selection, args, null, null, "time DESC");
        try {
            while (c.moveToNext()) {
                SearchHistory history = new SearchHistory();
                // getColumnIndexOrThrow throws IllegalArgumentException for a missing column; the
                // finally block still closes the cursor.
                history.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                history.setDeviceId(c.getInt(c.getColumnIndexOrThrow("deviceid")));
                history.setChannelNUm(c.getInt(c.getColumnIndexOrThrow("channelnum")));
                history.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                history.setUsername(c.getString(c.getColumnIndexOrThrow("username")));
                history.setTime(c.getLong(c.getColumnIndexOrThrow("time")));
                list.add(history);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public synchronized void add(SearchHistory history) {
        db().insert("searchhistory", null, toValues(history));
    }

    public synchronized void update(SearchHistory history) {
        // Overwrites every mapped column of the row whose id matches; if no row matches, nothing
        // changes.
        db().update("searchhistory", toValues(history), "id = ?", new String[]{String.valueOf(history.getId())});
    }

    public synchronized void deleteHistoryById(int id) {
        db().delete("searchhistory", "id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized void deleteAllHistory() {
        db().delete("searchhistory", null, null);
    }

    /**
     * Newest first.
     */
    public synchronized List<SearchHistory> queryAllHistoryOrderByTime() {
        return query(null, null);
    }

    public synchronized List<SearchHistory> queryAllHistoryWithUserName(String username) {
        return query("username = ?", new String[]{username});
    }

    /**
     * The entries for this device (type 1) or this channel of the device (type -1) under the
     * account.
     */
    public synchronized List<SearchHistory> isExistHistoryByDeviceId(int type, int deviceId, int channelNum, String username) {
        // Only type -1 also matches the channel, and any other type ignores channelNum. For
        // example, type 1, device 5, channel 2 matches every type-1 row for device 5 and that
        // user, whatever its channel.
        if (type == -1) {
            return query("type = ? AND deviceid = ? AND channelnum = ? AND username = ?",
                    new String[]{String.valueOf(type), String.valueOf(deviceId), String.valueOf(channelNum), String.valueOf(username)});
        }
        return query("type = ? AND deviceid = ? AND username = ?",
                new String[]{String.valueOf(type), String.valueOf(deviceId), String.valueOf(username)});
    }
}
