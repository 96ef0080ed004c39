/*
 * Maps Device objects to and from rows of the devices table and keeps pinned entries in the
 * topdevices table, both reached through DBHelper's writable database. toValues and fromCursor are
 * the single translation points, so a column added to one usually needs the other too. Inserting a
 * cloud device also creates its channel and alarm-out channel rows, and deleting a device removes
 * them and its DeviceLoginModeCache entry. Most public methods are synchronized on the one shared
 * instance, so steps such as insert then read back the new id are not interleaved with other calls
 * through this class.
 */
package com.mm.android.mobilecommon.cloud.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mm.android.mobilecommon.cloud.commonmodule.DeviceLoginModeCache;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.GlobalCommonProviderData;
import com.mm.android.mobilecommon.mm.db.AlarmBoxDevice;
import com.mm.android.mobilecommon.mm.db.AlarmChannelManager;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mm.db.DBHelper;
import com.mm.android.mobilecommon.mm.db.DoorDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The local device store (table devices of DBHelper). Device types: 0 common (cameras, recorders),
 * 1 door station (read back as DoorDevice), 2 alarm box and 3 wired alarm (read back as
 * AlarmBoxDevice), 4 door access. Pinned ("top") devices are kept apart, by IP, port and type for
 * local devices and by IP and account for cloud ones.
 */
public class DeviceManager {
    private static volatile DeviceManager sInstance;

    public static DeviceManager instance() {
        if (sInstance == null) {
            synchronized (DeviceManager.class) {
                if (sInstance == null) {
                    sInstance = new DeviceManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Every query and write fetches the database through DBHelper on each call rather than holding
     * a reference.
     */
    private SQLiteDatabase db() {
        return DBHelper.instance().getWritableDatabase();
    }

    /**
     * The id is not written, so inserts let the table assign it and updates leave it. Columns not
     * put here, such as loginmode, linkalarmchannel and pushreceiveperiod, are left unchanged by
     * updateDevice. The alarm flag is stored as 1 or 0.
     */
    private ContentValues toValues(Device device) {
        ContentValues values = new ContentValues();
        values.put("ip", device.getIp());
        values.put("port", device.getPort());
        values.put("username", device.getUserName());
        values.put("password", device.getPassWord());
        values.put("devicename", device.getDeviceName());
        values.put("channelcount", device.getChannelCount());
        values.put("type", device.getType());
        values.put("devicetype", device.getDeviceType());
        values.put("uid", device.getUid());
        values.put("previewtype", device.getPreviewType());
        values.put("playbacktype", device.getPlaybackType());
        values.put("alarm", device.isAlarm() ? 1 : 0);
        values.put("fromcloudlocal", device.getFromCloudLocal());
        // Door columns are written only for DoorDevice objects; for other kinds an update leaves
        // whatever those columns held.
        if (device instanceof DoorDevice) {
            DoorDevice door = (DoorDevice) device;
            values.put("roomno", door.getmRoomNo());
            values.put("showroomno", door.getmShowRoomNo());
            values.put("subscribe", door.getSubscribe());
            values.put("soundonly", door.getSoundOnly());
        }
        return values;
    }

    /**
     * The type column picks the class: 1 gives a DoorDevice with its room and sound fields, 2 or 3
     * an AlarmBoxDevice, and any other value, 0 and 4 included, a plain Device.
     * getColumnIndexOrThrow throws IllegalArgumentException if a column is missing.
     */
    private Device fromCursor(Cursor c) {
        int type = c.getInt(c.getColumnIndexOrThrow("type"));
        Device device;
        if (type == 1) {
            DoorDevice door = new DoorDevice();
            door.setmRoomNo(c.getString(c.getColumnIndexOrThrow("roomno")));
            door.setmShowRoomNo(c.getString(c.getColumnIndexOrThrow("showroomno")));
            door.setSubscribe(c.getInt(c.getColumnIndexOrThrow("subscribe")));
            door.setSoundOnly(c.getInt(c.getColumnIndexOrThrow("soundonly")));
            device = door;
        } else if (type == 2 || type == 3) {
            device = new AlarmBoxDevice();
        } else {
            device = new Device();
        }
        device.setId(c.getInt(c.getColumnIndexOrThrow("id")));
        device.setIp(c.getString(c.getColumnIndexOrThrow("ip")));
        device.setPort(c.getString(c.getColumnIndexOrThrow("port")));
        device.setUserName(c.getString(c.getColumnIndexOrThrow("username")));
        device.setPassWord(c.getString(c.getColumnIndexOrThrow("password")));
        device.setDeviceName(c.getString(c.getColumnIndexOrThrow("devicename")));
        device.setChannelCount(c.getInt(c.getColumnIndexOrThrow("channelcount")));
        device.setType(type);
        device.setDeviceType(c.getInt(c.getColumnIndexOrThrow("devicetype")));
        device.setUid(c.getString(c.getColumnIndexOrThrow("uid")));
        device.setPreviewType(c.getInt(c.getColumnIndexOrThrow("previewtype")));
        device.setPlaybackType(c.getInt(c.getColumnIndexOrThrow("playbacktype")));
        // Only a stored 1 reads back as true; any other value is false.
        device.setAlarm(c.getInt(c.getColumnIndexOrThrow("alarm")) == 1);
        device.setFromCloudLocal(c.getInt(c.getColumnIndexOrThrow("fromcloudlocal")));
        return device;
    }

    private List<Device> query(String selection, String[] args) {
        List<Device> devices = new ArrayList<Device>();
        // Rows come back in ascending id order; the cursor is closed in finally even if mapping a
        // row throws, and no match gives an empty list.
        Cursor c = db().query("devices", null, selection, args, null, null, "id");
        try {
            while (c.moveToNext()) {
                devices.add(fromCursor(c));
            }
        } finally {
            c.close();
        }
        return devices;
    }

    private Device queryOne(String selection, String[] args) {
        List<Device> devices = query(selection, args);
        // When several rows match, the one with the lowest id wins.
        return devices.isEmpty() ? null : devices.get(0);
    }

    private String queryString(String column, int id) {
        Cursor c = db().query("devices", new String[]{column}, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            // Null both when no row has this id and when the column holds null.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    private void updateColumn(int id, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        db().update("devices", values, "id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized void addDevice(Device device) {
        // The new row's id is not copied back into device, and the insert result is not checked.
        db().insert("devices", null, toValues(device));
    }

    /**
     * Adds a device found through a DDNS account with its video channels (named chnName 01, 02, ...)
     * and its alarm-out channels.
     */
    public synchronized void insertCloudDevice(Device device, String chnName, String alarmOutName) {
        addDevice(device);
        // Reads the table's last assigned id to learn the new row's id; -1 means none was found,
        // and then no channel rows are created.
        int deviceId = DBHelper.instance().getSequence("devices");
        if (deviceId != -1) {
            device.setId(deviceId);
            // At least one channel is created: a channel count of 0 gives 1, a count of 4 gives 4.
            // A fixed number of alarm-out channels is created whatever the device reports.
            ChannelManager.instance().insertChannelsByDid(deviceId, Math.max(device.getChannelCount(), 1), chnName);
            AlarmChannelManager.instance().insertAlarmChannelByDev(deviceId, 20, alarmOutName);
        }
    }

    public synchronized void updateDevice(Device device) {
        // Matches on device.getId(), so the object must carry the id read from the table.
        db().update("devices", toValues(device), "id = ?", new String[]{String.valueOf(device.getId())});
    }

    public synchronized void updateDeviceAlarm(int deviceId, boolean alarm) {
        ContentValues values = new ContentValues();
        values.put("alarm", alarm ? 1 : 0);
        db().update("devices", values, "id = ?", new String[]{String.valueOf(deviceId)});
    }

    /**
     * Takes the TCP port a device reported in its push.
     */
    public synchronized void updateDevicePort(int deviceId, int port) {
        // Stored as the decimal text of port, e.g. 8000 becomes "8000", matching how port is read
        // back with getString.
        updateColumn(deviceId, "port", String.valueOf(port));
    }

    /**
     * Deletes the device with its channels and alarm-out channels.
     */
    public synchronized void delDeviceById(int deviceId) {
        // The device row goes first, then its channels, alarm-out channels and the cached login
        // mode; these steps run one by one with no transaction around them.
        db().delete("devices", "id = ?", new String[]{String.valueOf(deviceId)});
        ChannelManager.instance().deleteChannelsByDid(deviceId);
        AlarmChannelManager.instance().deleteAlarmChannelsByDev(deviceId);
        // Removing the cache entry makes later lookups fall back to LOGIN_COMMON_TYPE.
        DeviceLoginModeCache.newInstance().remove(deviceId);
    }

    /**
     * Every device of one type (0 common, 1 door, 2 alarm box, 3 wired alarm, 4 door access), in the
     * order they were added.
     */
    public synchronized List<Device> getAllDevice(int type) {
        return query("type = ?", new String[]{String.valueOf(type)});
    }

    public synchronized Device getDeviceByID(int deviceId) {
        return queryOne("id = ?", new String[]{String.valueOf(deviceId)});
    }

    public synchronized Device getDeviceByID(String deviceId) {
        // Non-numeric text throws NumberFormatException from Integer.parseInt.
        return getDeviceByID(Integer.parseInt(deviceId));
    }

    public synchronized Device getDeviceByUID(String uid) {
        return queryOne("uid = ?", new String[]{uid});
    }

    public synchronized Device getDeviceBySN(String sn) {
        // Serial numbers are looked up in the ip column, where devices added by serial number keep
        // them.
        return queryOne("ip = ?", new String[]{sn});
    }

    public synchronized Device getDeviceByChannelID(int channelId) {
        com.mm.android.mobilecommon.entity.db.Channel channel = ChannelManager.instance().getChannelByID(channelId);
        // Null when no channel has this id; otherwise the channel's owning device, which may
        // itself be null.
        return channel == null ? null : getDeviceByID(channel.getdId());
    }

    public synchronized Device getDeviceByChannelID(String channelId) {
        return getDeviceByChannelID(Integer.parseInt(channelId));
    }

    /**
     * The type of the device with this uid, or -1 when no local device has it.
     */
    public synchronized int getDeviceType(String uid) {
        Device device = getDeviceByUID(uid);
        // -1 when no row has this uid; otherwise the stored type, with the lowest id winning if
        // several rows share the uid.
        return device == null ? -1 : device.getType();
    }

    public synchronized String getCurrentDevicePSD(int deviceId) {
        return queryString("password", deviceId);
    }

    public synchronized boolean isDevExist(String ip, String port, int type) {
        return queryOne("ip = ? AND port = ? AND type = ?", new String[]{ip, port, String.valueOf(type)}) != null;
    }

    public synchronized boolean isDevExistBySN(String sn) {
        return getDeviceBySN(sn) != null;
    }

    public synchronized boolean isNameExist(String name, int type) {
        return queryOne("devicename = ? AND type = ?", new String[]{name, String.valueOf(type)}) != null;
    }

    /**
     * A device shared to this account carries no right to change the device's own settings.
     */
    public boolean isDHDemo(Device device) {
        // Reads only the in-memory cloud record, so it needs no lock and touches no table; only an
        // isShared value of 1 counts.
        return device != null && device.getCloudDevice() != null && device.getCloudDevice().getIsShared() == 1;
    }

    public synchronized String getLinkAlarmChannel(int deviceId) {
        return queryString("linkalarmchannel", deviceId);
    }

    public synchronized void setLinkAlarmChannel(int deviceId, String channels) {
        updateColumn(deviceId, "linkalarmchannel", channels);
    }

    public synchronized String getPushReceivePeriod(int deviceId) {
        return queryString("pushreceiveperiod", deviceId);
    }

    public synchronized void updatePushReceivePeriod(int deviceId, String period) {
        updateColumn(deviceId, "pushreceiveperiod", period);
    }

    /**
     * Forgets how the device logged in last, so that the next login tries every mode again.
     */
    public synchronized void clearLoginMode(int deviceId) {
        ContentValues values = new ContentValues();
        // Zero is written as the reset value, and dropping the cache entry makes
        // DeviceLoginModeCache answer LOGIN_COMMON_TYPE again.
        values.put("loginmode", 0);
        db().update("devices", values, "id = ?", new String[]{String.valueOf(deviceId)});
        DeviceLoginModeCache.newInstance().remove(deviceId);
    }

    /**
     * Keeps the login mode that worked for the device (the device type picks the table's row kind).
     */
    public synchronized void updateDeviceLoginMode(long deviceId, int deviceType, int loginMode) {
        ContentValues values = new ContentValues();
        values.put("loginmode", loginMode);
        // Writes only the column; the DeviceLoginModeCache entry is not touched here.
        db().update("devices", values, "id = ?", new String[]{String.valueOf(deviceId)});
    }

    /**
     * The token that decrypts the password of the cloud device with this serial number.
     */
    public String getDeviceDecodeAes256Token(String sn) {
        // Not synchronized: it reads the per-account DeviceDao of the user currently logged in.
        // Null when the serial or the current user name is empty, or when no cloud record has that
        // serial.
        String username = GlobalCommonProviderData.getInstance().getUsername();
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(username)) {
            return null;
        }
        DeviceEntity entity = DeviceDao.getInstance(DBHelper.getContext(), username).getDeviceBySN(sn);
        return entity == null ? null : entity.getDecodeAes256Token();
    }

    public synchronized List<Device> getAllTopDevice() {
        List<Device> devices = new ArrayList<Device>();
        // Pinned rows become plain Device objects with only ip, port, type, username and sort
        // filled and topDevice set; id and the rest keep their defaults. Ascending id gives pin
        // order.
        Cursor c = db().query("topdevices", null, null, null, null, null, "id");
        try {
            while (c.moveToNext()) {
                Device device = new Device();
                device.setIp(c.getString(c.getColumnIndexOrThrow("ip")));
                device.setPort(c.getString(c.getColumnIndexOrThrow("port")));
                device.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                device.setUserName(c.getString(c.getColumnIndexOrThrow("username")));
                device.setSort(c.getString(c.getColumnIndexOrThrow("sort")));
                device.setTopDevice(true);
                devices.add(device);
            }
        } finally {
            c.close();
        }
        return devices;
    }

    /**
     * Pins a device; a cloud device is pinned for the account userName, a local one (userName null)
     * by its IP, port and type.
     */
    public synchronized void insertToTopDevice(Device device, boolean fromCloud, String userName) {
        ContentValues values = new ContentValues();
        values.put("ip", device.getIp());
        values.put("port", device.getPort());
        values.put("type", device.getType());
        // Local pins store a null username, which is what cancelDeviceByIp matches.
        values.put("username", fromCloud ? userName : null);
        // The pin time in milliseconds, stored as text.
        values.put("sort", String.valueOf(System.currentTimeMillis()));
        db().insert("topdevices", null, values);
    }

    public synchronized void clearAllTopDevice() {
        // Removes local and cloud pins alike.
        db().delete("topdevices", null, null);
    }

    /**
     * Replaces the account's pinned cloud device by this one.
     */
    public synchronized void clearAccountInsertToTopDevice(Device device, String userName) {
        // Deletes every pin of this account, leaving local pins with a null username untouched,
        // before adding the new one, so that account keeps a single pin from this path.
        db().delete("topdevices", "username = ?", new String[]{userName});
        insertToTopDevice(device, true, userName);
    }

    public synchronized void cancelDeviceByIp(String ip) {
        // Only local pins (null or empty username) at this IP; cloud pins at the same IP stay.
        db().delete("topdevices", "ip = ? AND (username IS NULL OR username = '')", new String[]{ip});
    }

    public synchronized void cancelDeviceByIpAndUserName(String ip, String userName) {
        // Only the pin of this account at this IP; local pins stay.
        db().delete("topdevices", "ip = ? AND username = ?", new String[]{ip, userName});
    }
}
