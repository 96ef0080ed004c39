/*
 * A plain bean with one getter and setter per field and no logic; being Serializable, it can be
 * passed whole between components. Its fields mirror the messages table, but nothing in this class
 * reads or writes that table.
 */
package com.mm.db;

import java.io.Serializable;

/**
 * An alarm-box message kept on the phone (table messages): the device, the alarm, its zone and
 * area for wired alarms or the channel for alarm boxes, and whether the user has seen it.
 */
public class Messages implements Serializable {
    /**
     * Stays 0 until set.
     */
    private int id;
    private String uid;
    private String deviceSN;
    private String deviceName;
    private String alarmType;
    private String alarmTime;
    /**
     * 0 when unset, which cannot be told apart from a real channel 0.
     */
    private int channelNum;
    /**
     * Like areaNo, it is 0 until set.
     */
    private int zoneNo;
    private int areaNo;
    private String means;
    /**
     * false until setChecked(true), so a newly built message counts as unseen.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public int getZoneNo() {
        return zoneNo;
    }

    public void setZoneNo(int zoneNo) {
        this.zoneNo = zoneNo;
    }

    public int getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(int areaNo) {
        this.areaNo = areaNo;
    }

    public String getMeans() {
        return means;
    }

    public void setMeans(String means) {
        this.means = means;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
