/*
 * Mutable, Java-serializable holder for the state and settings of one part, kept as flat fields
 * with a getter and setter each and no logic of its own. Values go in through the setters or
 * through the public externalAlarm field, and the getters return them unchanged, so callers fill
 * an instance and read it back later. Unset object fields stay null, and unset numeric and boolean
 * fields stay 0 or false. A reader therefore cannot tell an unset number from a real zero. The
 * list setters keep the caller's own list, so later edits to that list show through the matching
 * getter.
 */
package com.mm.android.mobilecommon.entity.arc;

import java.io.Serializable;
import java.util.List;

/**
 * Default Java serialization covers every field here, since none is transient or static. Renaming,
 * removing or retyping a field therefore changes the serialized form that stored or transmitted
 * copies carry.
 */
public class ArcPartInfo implements Serializable {

    private String name;
    private String model;
    private String sn;
    /**
     * Null until setSubSystems is called, because no constructor or initializer fills it.
     */
    private List<Integer> subSystems;
    private int rssi;
    private boolean enable;
    private String type;
    private int shortAddr;
    private int mac;
    private String version;
    private int batteryPercent;
    private String lockStatus;  // 门锁状态： lock；unlock
    private String doorState;   //门状态:close:关闭; open:开启
    /**
     * Stored as an int rather than a boolean, and the class accepts any int here without
     * converting or limiting it.
     */
    private int online;
    private int intensity; //烟感强度：0:良好,1:普通,2:较差
    private String tamper;  //防撬状态：tamperOpen:防撬; tamperClose:复位
    private boolean extAlarmEnable; //外部报警：false:关闭;true:开启
    private boolean ledIndication; //红灯指示
    private boolean beepIndication;  //滴滴声指示
    private int sensitivity;  //1:靠近门窗;2:家中无人;
    private int volume;  //主机音量
    private boolean volumeTest;
    /**
     * An unset double reads as 0.0, the same as a real reading of zero. Check whether the source
     * sent a value before trusting it.
     */
    private double temperature;
    private double ambientTemperature;  //环境温度
    private boolean sosEnable;
    private String defenceAreaType;
    private int duration;
    private int enableDelay;
    private int disableDelay;
    private boolean fullDayAlarm;
    private boolean recordEnable;
    /**
     * Stored and returned as the same list reference as the other list fields, and null until set.
     */
    private List<Integer> recordChannels;
    private boolean delayEnable;
    private boolean testEnable;
    private String testFunctionType;//"m5sl_30s,m5sl_1min,m5sl_3min,binaryTest,pir_test,hoomsys_test"
    private int heartbeatInterval;//心跳间隔时间
    private int heartbeatOfflineTimes;//心跳离线次数
    private List<String> armProfile;//联动的布防场景，每个元素表示场景名称，例如“Away”
    private List<Integer> bellEnable;//使能的输出地址
    /**
     * Unlike every other field this one is public. Code can read or write it directly as well as
     * through getExternalAlarm and setExternalAlarm, and both routes act on the same value.
     */
    public int externalAlarm;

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

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this object's state.
     */
    public List<Integer> getSubSystems() {
        return subSystems;
    }

    /**
     * Keeps the given reference, so a list shared with another object is shared afterwards.
     * Passing null clears the field.
     */
    public void setSubSystems(List<Integer> subSystems) {
        this.subSystems = subSystems;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * Follows the boolean is-prefix convention. Like the other boolean getters, it returns false
     * until a setter or deserialization sets the field.
     */
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getTamper() {
        return tamper;
    }

    public void setTamper(String tamper) {
        this.tamper = tamper;
    }

    public boolean isExtAlarmEnable() {
        return extAlarmEnable;
    }

    public void setExtAlarmEnable(boolean extAlarmEnable) {
        this.extAlarmEnable = extAlarmEnable;
    }

    public boolean isLedIndication() {
        return ledIndication;
    }

    public void setLedIndication(boolean ledIndication) {
        this.ledIndication = ledIndication;
    }

    public boolean isBeepIndication() {
        return beepIndication;
    }

    public void setBeepIndication(boolean beepIndication) {
        this.beepIndication = beepIndication;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public boolean isVolumeTest() {
        return volumeTest;
    }

    public void setVolumeTest(boolean volumeTest) {
        this.volumeTest = volumeTest;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public double getAmbientTemperature() {
        return ambientTemperature;
    }

    public void setAmbientTemperature(double ambientTemperature) {
        this.ambientTemperature = ambientTemperature;
    }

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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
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

    public boolean isRecordEnable() {
        return recordEnable;
    }

    public void setRecordEnable(boolean recordEnable) {
        this.recordEnable = recordEnable;
    }

    public List<Integer> getRecordChannels() {
        return recordChannels;
    }

    public void setRecordChannels(List<Integer> recordChannels) {
        this.recordChannels = recordChannels;
    }

    /**
     * One of two getters for delayEnable. getDelayEnable below reads the same field, so both names
     * always give the same result.
     */
    public boolean isDelayEnable() {
        return delayEnable;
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

    /**
     * Reads the same delayEnable field as isDelayEnable. Changing one getter alone would make the
     * two names disagree.
     */
    public boolean getDelayEnable() {
        return delayEnable;
    }
    public void setDelayEnable(boolean delayEnable) {
        this.delayEnable = delayEnable;
    }

    /**
     * Returns the stored list of names unchanged, or null if none was set. An empty list and null
     * are kept distinct.
     */
    public List<String> getArmProfile() {
        return armProfile;
    }

    public void setArmProfile(List<String> armProfile) {
        this.armProfile = armProfile;
    }

    public List<Integer> getBellEnable() {
        return bellEnable;
    }

    public void setBellEnable(List<Integer> bellEnable) {
        this.bellEnable = bellEnable;
    }

    /**
     * Reads the same public field that callers may also set directly, so the result reflects
     * whichever route wrote last.
     */
    public int getExternalAlarm() {
        return externalAlarm;
    }

    public void setExternalAlarm(int externalAlarm) {
        this.externalAlarm = externalAlarm;
    }
}
