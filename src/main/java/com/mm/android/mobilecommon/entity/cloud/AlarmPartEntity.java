/*
 * Maps one row of the AlarmPartEntity table to a Java object through ORMLite annotations, so the
 * library can create, read and update rows without hand-written SQL. Each persisted field takes
 * its column name from one of the public COL_ constants, and the same constants can be reused
 * wherever a column name is needed. The class is Serializable, so instances can go through Java
 * serialization. Only the id and sn carry database constraints; every other field is stored and
 * returned as given.
 */
package com.mm.android.mobilecommon.entity.cloud;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The table name comes from TAB_NAME, so the annotation and any code using the constant cannot
 * drift apart. ORMLite builds instances through a no-argument constructor. None is declared here,
 * so Java supplies one; adding a constructor with arguments would remove it unless a no-argument
 * one is also written.
 */
@DatabaseTable(tableName = AlarmPartEntity.TAB_NAME)
public class AlarmPartEntity implements Serializable {

    /**
     * Fixed at 1, so serialized instances stay readable after fields change; a change that breaks
     * compatibility needs this value raised.
     */
    private static final long serialVersionUID = 1L;
    public static final String TAB_NAME = "AlarmPartEntity";

    /**
     * Each constant is the column name of one field below. Changing one renames the stored column,
     * and rows in an existing database would no longer map to the field.
     */
    public static final String COL_ID = "id";
    public static final String COL_NAME = "name";
    public static final String COL_MODEL = "model";
    public static final String COL_SN = "sn";
    public static final String COL_SHORT_ADDR = "shortAddr";
    public static final String COL_MAC = "mac";
    public static final String COL_BATTERY_PERCENT = "batteryPercent";
    public static final String COL_LOCK_STATUS = "lockStatus";
    public static final String COL_DOOR_STATE = "doorState";
    public static final String COL_ONLINE = "online";
    public static final String COL_INTENSITY = "intensity";
    public static final String COL_SENSITIVITY = "sensitivity";
    public static final String COL_TAMPER = "tamper";
    public static final String COL_TEMPERATURE = "temperature";
    public static final String COL_SOS_ENABLE = "sosEnable";
    public static final String COL_DEFENCE_AREA_TYPE = "defenceAreaType";
    public static final String COL_ENABLE_DELAY = "enableDelay";
    public static final String COL_DISABLE_DELAY = "disableDelay";
    public static final String COL_FULL_DAY_ALARM = "fullDayAlarm";
    public static final String COL_VERSION = "version";
    public static final String COL_DEVICE_SN = "deviceSn";
    public static final String COL_TYPE = "type";
    public static final String COL_CHANNELID = "channelId";
    public static final String COL_ALARM_STATE = "alarmState";
    /**
     * The underscore form here differs from the Java field name channelIdOpen, so the column name
     * and the field name do not match.
     */
    public static final String COL_CHANNELID_OPEN = "channelId_open";

    /**
     * With generatedId, the database assigns the id when a row is inserted. Before that the field
     * holds the int default 0.
     */
    @DatabaseField(generatedId = true, columnName = COL_ID)
    private int id;

    @DatabaseField(columnName = COL_NAME)
    private String name;

    @DatabaseField(columnName = COL_MODEL)
    private String model;

    /**
     * canBeNull = false makes the column NOT NULL. An insert or update with sn still null is
     * rejected by the database, not by this class.
     */
    @DatabaseField(columnName = COL_SN, canBeNull = false)
    private String sn;

    @DatabaseField(columnName = COL_SHORT_ADDR)
    private int shortAddr;

    @DatabaseField(columnName = COL_MAC)
    private int mac;

    @DatabaseField(columnName = COL_BATTERY_PERCENT)
    private int batteryPercent;

    @DatabaseField(columnName = COL_LOCK_STATUS)
    private String lockStatus;

    @DatabaseField(columnName = COL_DOOR_STATE)
    private String doorState;

    @DatabaseField(columnName = COL_ONLINE)
    private int online;

    @DatabaseField(columnName = COL_INTENSITY)
    private int intensity;

    @DatabaseField(columnName = COL_SENSITIVITY)
    private int sensitivity;

    @DatabaseField(columnName = COL_TAMPER)
    private String tamper;

    /**
     * Stored as a double, so fractional readings such as 21.5 keep their decimals.
     */
    @DatabaseField(columnName = COL_TEMPERATURE)
    private double temperature;

    @DatabaseField(columnName = COL_SOS_ENABLE)
    private boolean sosEnable;

    @DatabaseField(columnName = COL_DEFENCE_AREA_TYPE)
    private String defenceAreaType;

    @DatabaseField(columnName = COL_ENABLE_DELAY)
    private int enableDelay;

    @DatabaseField(columnName = COL_DISABLE_DELAY)
    private int disableDelay;

    @DatabaseField(columnName = COL_FULL_DAY_ALARM)
    private boolean fullDayAlarm;

    @DatabaseField(columnName = COL_VERSION)
    private String version;

    @DatabaseField(columnName = COL_DEVICE_SN)
    private String deviceSn;

    @DatabaseField(columnName = COL_TYPE)
    private String type;

    @DatabaseField(columnName = COL_CHANNELID)
    private int channelId;

    @DatabaseField(columnName = COL_ALARM_STATE)
    private int alarmState;

    /**
     * Read and written through isChannelIdOpen and setChannelIdOpen, but persisted under the
     * channelId_open column.
     */
    @DatabaseField(columnName = COL_CHANNELID_OPEN)
    private boolean channelIdOpen;


    /**
     * Returns 0 for an object that has not yet been inserted, because the database fills the id
     * only on insert.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSn() {
        return sn;
    }

    /**
     * Accepts null in memory; the non-null rule on this column only applies when the row is
     * written.
     */
    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getShortAddr() {
        return shortAddr;
    }

    public void setShortAddr(int shortAddr) {
        this.shortAddr = shortAddr;
    }

    public int getMac() {
        return mac;
    }

    public void setMac(int mac) {
        this.mac = mac;
    }

    public int getBatteryPercent() {
        return batteryPercent;
    }

    /**
     * No range check is made, so values outside 0 to 100 are stored as given.
     */
    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getDoorState() {
        return doorState;
    }

    public void setDoorState(String doorState) {
        this.doorState = doorState;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getIntensity() {
        return intensity;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public String getTamper() {
        return tamper;
    }

    public void setTamper(String tamper) {
        this.tamper = tamper;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    /**
     * Boolean fields use the is prefix for their getters; the stored column name still comes from
     * COL_SOS_ENABLE.
     */
    public boolean isSosEnable() {
        return sosEnable;
    }

    public void setSosEnable(boolean sosEnable) {
        this.sosEnable = sosEnable;
    }

    public String getDefenceAreaType() {
        return defenceAreaType;
    }

    public void setDefenceAreaType(String defenceAreaType) {
        this.defenceAreaType = defenceAreaType;
    }

    public int getEnableDelay() {
        return enableDelay;
    }

    public void setEnableDelay(int enableDelay) {
        this.enableDelay = enableDelay;
    }

    public int getDisableDelay() {
        return disableDelay;
    }

    public void setDisableDelay(int disableDelay) {
        this.disableDelay = disableDelay;
    }

    public boolean isFullDayAlarm() {
        return fullDayAlarm;
    }

    public void setFullDayAlarm(boolean fullDayAlarm) {
        this.fullDayAlarm = fullDayAlarm;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getAlarmState() {
        return alarmState;
    }

    public void setAlarmState(int alarmState) {
        this.alarmState = alarmState;
    }

    public boolean isChannelIdOpen() {
        return channelIdOpen;
    }

    /**
     * Changing this value only reaches the channelId_open column once the object is saved again
     * through ORMLite.
     */
    public void setChannelIdOpen(boolean channelIdOpen) {
        this.channelIdOpen = channelIdOpen;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers and booleans are not, so name
        // "Door" with online 1 prints as name='Door', online=1. A null string prints as 'null',
        // which looks the same as the text "null". Every persisted field appears here in
        // declaration order, so a new field must also be added to this method to show up in logs.
        return "AlarmPartEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", model='" + model + '\'' +
                ", sn='" + sn + '\'' +
                ", shortAddr=" + shortAddr +
                ", mac=" + mac +
                ", batteryPercent=" + batteryPercent +
                ", lockStatus='" + lockStatus + '\'' +
                ", doorState='" + doorState + '\'' +
                ", online=" + online +
                ", intensity=" + intensity +
                ", sensitivity=" + sensitivity +
                ", tamper='" + tamper + '\'' +
                ", temperature=" + temperature +
                ", sosEnable=" + sosEnable +
                ", defenceAreaType='" + defenceAreaType + '\'' +
                ", enableDelay=" + enableDelay +
                ", disableDelay=" + disableDelay +
                ", fullDayAlarm=" + fullDayAlarm +
                ", version='" + version + '\'' +
                ", deviceSn='" + deviceSn + '\'' +
                ", type='" + type + '\'' +
                ", channelId=" + channelId +
                ", alarmState=" + alarmState +
                ", channelIdOpen=" + channelIdOpen +
                '}';
    }
}
