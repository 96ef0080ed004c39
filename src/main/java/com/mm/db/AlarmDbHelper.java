/*
 * Puts two stores behind one object. The synchronized methods work directly on DBHelper's writable
 * SQLite database and share the instance lock, so insertAlarmParts' delete-then-insert is never
 * interleaved with another of them. Each local part is kept whole as Gson JSON in the data column,
 * beside the ip and sn columns it is looked up by. The Context methods are not synchronized: each
 * looks up the AlarmPartDao for the current username and makes one call to it.
 */
package com.mm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.mm.android.mobilecommon.cloud.db.dao.AlarmPartDao;
import com.mm.android.mobilecommon.entity.alarmbox.GatewayInfo;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.login.GlobalCommonProviderData;
import com.mm.android.mobilecommon.mm.db.AlarmPart;
import com.mm.android.mobilecommon.mm.db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parts of alarm devices. The parts of local alarm boxes and the gateway parts of local recorders
 * are kept by the device ip in DBHelper (tables alarmparts and gatewayinfos); the calls that take
 * a Context work on the parts of cloud alarm hubs, in the account's cloud database (AlarmPartDao).
 */
public class AlarmDbHelper {
    /**
     * volatile lets the double-checked lock in getInstance hand out only a fully built instance.
     */
    private static volatile AlarmDbHelper sInstance;
    private final Gson gson = new Gson();

    public static AlarmDbHelper getInstance() {
        if (sInstance == null) {
            synchronized (AlarmDbHelper.class) {
                if (sInstance == null) {
                    sInstance = new AlarmDbHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Fetched from DBHelper on each call instead of held in a field.
     */
    private SQLiteDatabase db() {
        return DBHelper.instance().getWritableDatabase();
    }

    /**
     * Resolved on every call, so after the signed-in username changes the next call reaches that
     * account's DAO.
     */
    private AlarmPartDao partDao(Context context) {
        return AlarmPartDao.getInstance(context, GlobalCommonProviderData.getInstance().getUsername());
    }

    /* ---------- parts of local alarm boxes ---------- */

    /**
     * Stores the parts, replacing the stored part of the same box and serial number.
     */
    public synchronized void insertAlarmParts(List<AlarmPart> parts) {
        // Null entries are skipped; a null list throws NullPointerException.
        for (AlarmPart part : parts) {
            if (part == null) {
                continue;
            }
            // Deleting first keeps one row per serial number and box. The box serial goes into the
            // ip column, which is what getAlarmParts matches its ip argument against.
            deleteAlarmPart(part.getSnName(), part.getAlarmboxsn());
            ContentValues values = new ContentValues();
            values.put("ip", part.getAlarmboxsn());
            values.put("sn", part.getSnName());
            values.put("data", gson.toJson(part));
            db().insert("alarmparts", null, values);
        }
    }

    /**
     * Same as insertAlarmParts; the nested call takes the same lock again, which Java allows.
     */
    public synchronized void addAlarmParts(List<AlarmPart> parts) {
        insertAlarmParts(parts);
    }

    public synchronized List<AlarmPart> getAlarmParts(String ip) {
        List<AlarmPart> parts = new ArrayList<AlarmPart>();
        // Rows come back in id order, so a part replaced by insertAlarmParts moves to the end:
        // with A, B and C stored, re-inserting A reads back as B, C, A.
        Cursor c = db().query("alarmparts", new String[]{"data"}, "ip = ?", new String[]{ip}, null, null, "id");
        try {
            while (c.moveToNext()) {
                parts.add(gson.fromJson(c.getString(0), AlarmPart.class));
            }
        } finally {
            c.close();
        }
        return parts;
    }

    /**
     * The box's parts by serial number.
     */
    public synchronized Map<String, AlarmPart> getAlarmPartMap(String ip) {
        // A later part with the same serial number replaces an earlier one in the map.
        Map<String, AlarmPart> map = new HashMap<String, AlarmPart>();
        for (AlarmPart part : getAlarmParts(ip)) {
            map.put(part.getSnName(), part);
        }
        return map;
    }

    /**
     * The part of the box on this alarm-in channel, or null.
     */
    public synchronized AlarmPart getAlarmPart(String ip, int channel) {
        // The first match in id order wins; no match gives null.
        for (AlarmPart part : getAlarmParts(ip)) {
            if (part.getChannelID() == channel) {
                return part;
            }
        }
        return null;
    }

    public synchronized void deleteAlarmPart(String snName, String ip) {
        // String.valueOf turns null into the text "null", so a null argument matches only rows
        // holding that text.
        db().delete("alarmparts", "sn = ? AND ip = ?", new String[]{String.valueOf(snName), String.valueOf(ip)});
    }

    /**
     * Deletes the parts and gateway parts of the device with this ip.
     */
    public synchronized void deleteByIp(String ip) {
        // Both tables keep the device under the same ip column, so this one call clears it from
        // each.
        db().delete("alarmparts", "ip = ?", new String[]{ip});
        db().delete("gatewayinfos", "ip = ?", new String[]{ip});
    }

    /* ---------- gateway parts of local recorders ---------- */

    public synchronized void insertGatewayInfo(GatewayInfo info) {
        // Nothing is replaced: each call adds a row, so an info inserted twice is read back twice.
        ContentValues values = new ContentValues();
        values.put("ip", info.getIp());
        values.put("cap", info.getCap());
        values.put("type", info.getType());
        values.put("name", info.getName());
        values.put("sn", info.getSn());
        db().insert("gatewayinfos", null, values);
    }

    public synchronized List<GatewayInfo> getGatewayInfos(String ip, String cap) {
        List<GatewayInfo> infos = new ArrayList<GatewayInfo>();
        // A null column list reads every column; each is then found by name, so the column order
        // does not matter.
        Cursor c = db().query("gatewayinfos", null, "ip = ? AND cap = ?", new String[]{ip, cap}, null, null, "id");
        try {
            while (c.moveToNext()) {
                // cap and ip come from the arguments, which the where clause already makes equal
                // to the stored values.
                infos.add(new GatewayInfo(c.getString(c.getColumnIndexOrThrow("sn")), c.getString(c.getColumnIndexOrThrow("name")),
                        c.getInt(c.getColumnIndexOrThrow("type")), cap, ip));
            }
        } finally {
            c.close();
        }
        return infos;
    }

    public synchronized void deleteGatewayCameraInfos(String ip) {
        // Removes only rows whose cap is AlarmPart.CAMERACAP; the device's USB rows stay.
        db().delete("gatewayinfos", "ip = ? AND cap = ?", new String[]{ip, AlarmPart.CAMERACAP});
    }

    public synchronized void deleteGatewayUsbInfos(String ip) {
        // The counterpart for AlarmPart.USBCAP rows; camera rows stay.
        db().delete("gatewayinfos", "ip = ? AND cap = ?", new String[]{ip, AlarmPart.USBCAP});
    }

    /* ---------- parts of cloud alarm hubs ---------- */

    public List<AlarmPartEntity> getAlarmParts(Context context, String deviceSN) {
        // Runs the same DAO query as getAlarmPartEntities.
        return partDao(context).getAllArcPartDeviceByDeviceSN(deviceSN);
    }

    public List<AlarmPartEntity> getAlarmPartEntities(Context context, String deviceSN) {
        return partDao(context).getAllArcPartDeviceByDeviceSN(deviceSN);
    }

    public List<AlarmPartEntity> getArcDeviceGateWayParts(Context context, String deviceSN) {
        return partDao(context).getArcDeviceGateWayPartsByDeviceSn(deviceSN);
    }

    public void insertAlarmPartEntities(Context context, List<AlarmPartEntity> parts) {
        // The whole list goes to the DAO's insertArcDeviceGateWayParts in one call.
        partDao(context).insertArcDeviceGateWayParts(parts);
    }

    public void deleteAlarmPartEntities(Context context, String deviceSN) {
        partDao(context).delAllArcDeviceGateWayPartsByDeviceSn(deviceSN);
    }

    public void deleteAlarmPart(Context context, String partSn) {
        partDao(context).delAlarmPartBySn(partSn);
    }

    public void updateAlarmPartName(Context context, String partSn, String name) {
        partDao(context).updateArcAlarmPartNameByPartSn(partSn, name);
    }

    /**
     * Alarming in every mode (24 h) on or off.
     */
    public void updateAlarmEnable(Context context, String partSn, boolean enable) {
        partDao(context).updateArcAlarmPartFullDayAlarmByPartSn(partSn, enable);
    }

    /**
     * Recording on the linked channel on or off.
     */
    public void updateRecordEnable(Context context, String partSn, boolean enable) {
        partDao(context).updateArcPartChannelIdOpenByArcPartSn(partSn, enable);
    }

    public int getChannelId(Context context, String partSn) {
        return partDao(context).getArcPartChannelIdByArcPartSn(partSn);
    }

    public void bindChannel(Context context, String partSn, int channelId) {
        partDao(context).updateArcPartChannelIdByArcPartSn(partSn, channelId);
    }
}
