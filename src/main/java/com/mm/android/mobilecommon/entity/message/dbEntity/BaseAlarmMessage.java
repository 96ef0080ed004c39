/*
 * Base class for the ORMLite alarm tables. It carries no @DatabaseTable itself, so its annotated
 * fields become columns of each subclass's table. The COL_ constants state the column names once,
 * for the annotations and for queries.
 */
package com.mm.android.mobilecommon.entity.message.dbEntity;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * Columns shared by the cached alarm message tables: the row id, the device, the alarm type, its
 * time and whether it has been read.
 */
public class BaseAlarmMessage implements Serializable {
    public static final String COL_ID = "id";
    public static final String COL_DEVICE_ID = "deviceId";
    public static final String COL_ALARM_TYPE = "alarmType";
    public static final String COL_TIME = "time";
    public static final String COL_READ_TYPE = "readType";

    /**
     * generatedId lets the database assign the id on insert. There is no setter, so a new object
     * reads 0 until it is created through a DAO.
     */
    @DatabaseField(columnName = COL_ID, generatedId = true)
    private int id;
    @DatabaseField(columnName = COL_DEVICE_ID)
    private String deviceId;
    @DatabaseField(columnName = COL_ALARM_TYPE)
    private String alarmType;
    /**
     * Stored as a plain long, with nothing here fixing its unit.
     */
    @DatabaseField(columnName = COL_TIME)
    private long time;
    /**
     * Read state kept as text rather than ReadType, so any string can be stored in it.
     */
    @DatabaseField(columnName = COL_READ_TYPE)
    private String readType;

    public int getId() {
        return id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReadType() {
        return readType;
    }

    public void setReadType(String readType) {
        this.readType = readType;
    }
}
