/*
 * Request holder that gathers the values for updating one smart device. These are the device id
 * and login, the part's serial number and name, then list, alarm, wireless, test and heartbeat
 * settings. It has no logic: callers set the fields they need, and unset fields stay null, 0 or
 * false. It does not implement Serializable.
 */
package com.mm.android.mobilecommon.entity.arc;

import java.util.List;

/**
 * Several fields carry the same data as ArcPartInfo under prefixed names, such as smartDevListRssi
 * for rssi and alarmEnableDelay for enableDelay. Filling this request from a part therefore means
 * copying field by field.
 */
public class UpdateSmartDevReq {

    private String deviceId;
    private String devUser;
    /**
     * Stored as given, with no encoding, and getDevPassword returns the same string.
     */
    private String devPassword;
    private String sn;
    private String name;
    private int smartDevListSensitivity;
    private int smartDevListRssi;
    private int smartDevListDuration;
    private int smartDevListVolume;
    private boolean smartDevListBeepIndication;
    private boolean smartDevListSosEnable;
    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list change
     * this request.
     */
    private List<Integer> smartDevListSubSystems;
    /**
     * Stays 0 until set, like every other int field here.
     */
    private int roomId;
    private int alarmEnableDelay;
    private int alarmDisableDelay;
    /**
     * A separate flag next to the two delays. The class does not link it to alarmEnableDelay or
     * alarmDisableDelay.
     */
    private boolean alarmDelayEnable;
    /**
     * A single String, whereas ArcPartInfo.armProfile is a List<String>. Filling this from that
     * list requires picking or joining names, and this class does no such conversion.
     */
    private String alarmArmProfile;
    private boolean wirelessDevConfigFullDayAlarm;
    /**
     * Same List<Integer> shape as ArcPartInfo.bellEnable, so that list can be passed straight
     * through.
     */
    private List<Integer> wirelessDevConfigBellEnable;
    private boolean testEnable;
    private String testFunctionType;  //"m5sl_30s,m5sl_1min,m5sl_3min,binaryTest,pir_test,hoomsys_test"
    /**
     * Plain ints with the same names as in ArcPartInfo. Each is 0 until set, and the class applies
     * no range.
     */
    private int heartbeatInterval;//心跳间隔时间
    private int heartbeatOfflineTimes;//心跳离线次数

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDevUser() {
        return devUser;
    }

    public void setDevUser(String devUser) {
        this.devUser = devUser;
    }

    public String getDevPassword() {
        return devPassword;
    }

    public void setDevPassword(String devPassword) {
        this.devPassword = devPassword;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSmartDevListSensitivity() {
        return smartDevListSensitivity;
    }

    public void setSmartDevListSensitivity(int smartDevListSensitivity) {
        this.smartDevListSensitivity = smartDevListSensitivity;
    }

    public int getSmartDevListRssi() {
        return smartDevListRssi;
    }

    public void setSmartDevListRssi(int smartDevListRssi) {
        this.smartDevListRssi = smartDevListRssi;
    }

    public int getSmartDevListDuration() {
        return smartDevListDuration;
    }

    public void setSmartDevListDuration(int smartDevListDuration) {
        this.smartDevListDuration = smartDevListDuration;
    }

    public int getSmartDevListVolume() {
        return smartDevListVolume;
    }

    public void setSmartDevListVolume(int smartDevListVolume) {
        this.smartDevListVolume = smartDevListVolume;
    }

    public boolean isSmartDevListBeepIndication() {
        return smartDevListBeepIndication;
    }

    public void setSmartDevListBeepIndication(boolean smartDevListBeepIndication) {
        this.smartDevListBeepIndication = smartDevListBeepIndication;
    }

    public boolean isSmartDevListSosEnable() {
        return smartDevListSosEnable;
    }

    public void setSmartDevListSosEnable(boolean smartDevListSosEnable) {
        this.smartDevListSosEnable = smartDevListSosEnable;
    }

    public List<Integer> getSmartDevListSubSystems() {
        return smartDevListSubSystems;
    }

    public void setSmartDevListSubSystems(List<Integer> smartDevListSubSystems) {
        this.smartDevListSubSystems = smartDevListSubSystems;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getAlarmEnableDelay() {
        return alarmEnableDelay;
    }

    public void setAlarmEnableDelay(int alarmEnableDelay) {
        this.alarmEnableDelay = alarmEnableDelay;
    }

    public int getAlarmDisableDelay() {
        return alarmDisableDelay;
    }

    public void setAlarmDisableDelay(int alarmDisableDelay) {
        this.alarmDisableDelay = alarmDisableDelay;
    }

    public boolean isAlarmDelayEnable() {
        return alarmDelayEnable;
    }

    public void setAlarmDelayEnable(boolean alarmDelayEnable) {
        this.alarmDelayEnable = alarmDelayEnable;
    }

    /**
     * Returns the single profile string exactly as set, or null if setAlarmArmProfile was never
     * called.
     */
    public String getAlarmArmProfile() {
        return alarmArmProfile;
    }

    public void setAlarmArmProfile(String alarmArmProfile) {
        this.alarmArmProfile = alarmArmProfile;
    }

    public boolean isWirelessDevConfigFullDayAlarm() {
        return wirelessDevConfigFullDayAlarm;
    }

    public void setWirelessDevConfigFullDayAlarm(boolean wirelessDevConfigFullDayAlarm) {
        this.wirelessDevConfigFullDayAlarm = wirelessDevConfigFullDayAlarm;
    }

    /**
     * Returns the stored list reference unchanged, or null when nothing was set.
     */
    public List<Integer> getWirelessDevConfigBellEnable() {
        return wirelessDevConfigBellEnable;
    }

    public void setWirelessDevConfigBellEnable(List<Integer> wirelessDevConfigBellEnable) {
        this.wirelessDevConfigBellEnable = wirelessDevConfigBellEnable;
    }

    public boolean isTestEnable() {
        return testEnable;
    }

    public void setTestEnable(boolean testEnable) {
        this.testEnable = testEnable;
    }

    public String getTestFunctionType() {
        return testFunctionType;
    }

    public void setTestFunctionType(String testFunctionType) {
        this.testFunctionType = testFunctionType;
    }

    /**
     * Returns the stored value unchanged. A result of 0 may mean the field was never set.
     */
    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public void setHeartbeatInterval(int heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    public int getHeartbeatOfflineTimes() {
        return heartbeatOfflineTimes;
    }

    public void setHeartbeatOfflineTimes(int heartbeatOfflineTimes) {
        this.heartbeatOfflineTimes = heartbeatOfflineTimes;
    }
}
