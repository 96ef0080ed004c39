/*
 * Opens a per-user SQLite database through ORMLite, creates the device, channel, preview,
 * alarm-message and alarm-part tables on first open, and migrates older schemas step by step in
 * onUpgrade. Callers get the single shared helper from getHelper. DAO classes fetch their table
 * DAOs from it through getDao, which caches one DAO per entity class. The instance and context are
 * static and shared by every caller, so clearHelper has to run before getHelper can open a
 * database under another username.
 */
package com.mm.android.mobilecommon.cloud.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.cloud.db.entity.MemoryDoorPreviewEntity;
import com.mm.android.mobilecommon.cloud.db.entity.MemoryPreviewEntity;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.message.dbEntity.ApAlarmMessage;
import com.mm.android.mobilecommon.entity.message.dbEntity.ChannelAlarmMessage;
import com.mm.android.mobilecommon.entity.message.dbEntity.ChannelLatestMessage;
import com.mm.android.mobilecommon.login.GlobalCommonProviderData;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Passed to the open helper as the schema version. When a stored database has a lower version,
     * onUpgrade receives the stored value as oldVersion, so raising this number needs a matching
     * block in onUpgrade.
     */
    private static final int CURRENT_DB_VERSION = 6;
    /**
     * Volatile so that the double-checked creation in getHelper gives other threads a fully built
     * helper.
     */
    private static volatile DatabaseHelper instance;
    private Map<String, Dao> daos = new HashMap<String, Dao>();
    /**
     * Holds the last context handed to getHelper. onUpgrade reads it to build a DeviceDao, so it
     * has to be set before the database is first opened.
     */
    private static Context mContext;

    /**
     * Only the first call after startup or after clearHelper sets the file name, which is the
     * username plus ".db". Later calls return that same instance whatever username they pass,
     * although each call still replaces mContext.
     */
    public static synchronized DatabaseHelper getHelper(Context context, String username) {
        mContext = context;
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context, username + ".db", CURRENT_DB_VERSION);
                }
            }
        }
        return instance;
    }

    /**
     * Drops only the shared reference, so the next getHelper call builds a new helper, for example
     * for another user's database.
     */
    public static synchronized void clearHelper() {
        instance = null;
    }

    public DatabaseHelper(Context context, String databaseName, int databaseVersion) {
        super(context, databaseName, null, databaseVersion);
    }

    /**
     * Runs only when the database has no schema yet. Each table is created if absent, and an
     * exception from any step skips the tables after it and is discarded.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, DeviceEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, ChannelEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, MemoryPreviewEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, MemoryDoorPreviewEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, ChannelAlarmMessage.class);
            TableUtils.createTableIfNotExists(connectionSource, ApAlarmMessage.class);
            TableUtils.createTableIfNotExists(connectionSource, ChannelLatestMessage.class);
            TableUtils.createTableIfNotExists(connectionSource, AlarmPartEntity.class);
        } catch (Exception ignore) {
        }

    }

    /**
     * The blocks key on the stored version and are not exclusive, so an old database passes
     * through every later step in order. For example, oldVersion 3 runs the blocks for versions up
     * to 3, 4 and 5. Only oldVersion 1 gets the three message tables created in the first block.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        if (oldVersion == 1) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, ChannelAlarmMessage.class);
                TableUtils.createTableIfNotExists(connectionSource, ApAlarmMessage.class);
                TableUtils.createTableIfNotExists(connectionSource, ChannelLatestMessage.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Runs only when a login password is known. It relies on mContext and on the current
        // username from GlobalCommonProviderData.
        if (oldVersion <= 2 && !TextUtils.isEmpty(GlobalCommonProviderData.getInstance().getLoginPassword())) {
            DeviceDao deviceDao = DeviceDao.getInstance(mContext, GlobalCommonProviderData.getInstance().getUsername());
            deviceDao.updateAllOldDeviceEnCrypt();
        }

        if (oldVersion <= 3) { //给通道表添加两个数据流类型字段
            try {
                // The defaults, 3 for previewStream and 2 for playbackStream, fill the new columns
                // for rows that already exist.
                getDao(ChannelEntity.class).executeRawNoArgs("alter table CloudChannels add previewStream integer default 3");
                getDao(ChannelEntity.class).executeRawNoArgs("alter table CloudChannels add playbackStream integer default 2");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (oldVersion <= 4) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, MemoryDoorPreviewEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // All statements share one try, so if one ALTER fails, for example because the column
        // already exists, the statements after it in this block are skipped.
        if (oldVersion <= 5) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, AlarmPartEntity.class);
                getDao(DeviceEntity.class).executeRawNoArgs("alter table CloudDevices add allDefence integer default 0");
                getDao(DeviceEntity.class).executeRawNoArgs("alter table CloudDevices add dA2T VARCHAR");
                // Adds four columns to each table, one ALTER statement per column.
                getDao(ChannelLatestMessage.class).executeRawNoArgs("alter table ChannelMessage add nickName VARCHAR");
                getDao(ChannelLatestMessage.class).executeRawNoArgs("alter table ChannelMessage add sensorName VARCHAR");
                getDao(ChannelLatestMessage.class).executeRawNoArgs("alter table ChannelMessage add areaName VARCHAR");
                getDao(ChannelLatestMessage.class).executeRawNoArgs("alter table ChannelMessage add sensorSN VARCHAR");
                getDao(ChannelAlarmMessage.class).executeRawNoArgs("alter table GeneralAlarmMessage add nickName VARCHAR");
                getDao(ChannelAlarmMessage.class).executeRawNoArgs("alter table GeneralAlarmMessage add sensorName VARCHAR");
                getDao(ChannelAlarmMessage.class).executeRawNoArgs("alter table GeneralAlarmMessage add areaName VARCHAR");
                getDao(ChannelAlarmMessage.class).executeRawNoArgs("alter table GeneralAlarmMessage add sensorSN VARCHAR");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the cached DAO when one exists; otherwise it asks ORMLite for one and stores it, so
     * repeated calls for the same entity reuse one DAO object.
     */
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();
        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }

        return dao;
    }


    @Override
    public void close() {
        super.close();
        Iterator<String> daoIterator = daos.keySet().iterator();
        while (daoIterator.hasNext()) {
            Dao dao = daos.get(daoIterator.next());
        }
    }
}
