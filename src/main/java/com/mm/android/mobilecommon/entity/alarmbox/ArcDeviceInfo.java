/*
 * Mutable status snapshot of one device: name and id, battery and power values, Wi-Fi, cellular
 * and Ethernet readings, two data counters, tamper and version, plus lists of AlarmPartEntity and
 * SimInfoBean entries. It offers only plain getters and setters with no validation. It carries the
 * same seventeen fields as the arc package's ArcDeviceInfo but neither implements Serializable nor
 * overrides toString, and the two types are unrelated, so neither can stand in for the other.
 */
package com.mm.android.mobilecommon.entity.alarmbox;

import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;

import java.util.List;

/**
 * SimInfoBean needs no import because it lives in this same package.
 */
public class ArcDeviceInfo {

    private String deviceId;
    private String name;
    /**
     * Every int field starts at 0 when not set, so callers cannot tell a missing reading from a
     * real zero.
     */
    private int batteryPercent;
    private int powerType;
    private int wifiIntensity;
    private int wifiSignal;
    private int cellulSignal;
    private int cellulIntensity;
    /**
     * The three state fields are free-form strings that stay null until set; nothing here limits
     * them to known values.
     */
    private String ethState;
    private String wifiState;
    private String cellularState;
    private int thirdGFlux;
    private int thirdGfluxByTime;
    /**
     * Lists are kept by reference: the getters hand back the very list that was set, so changes
     * made through a returned list alter this object.
     */
    private List<AlarmPartEntity> systemInfoList;
    private List<SimInfoBean> simInfo;
    /**
     * Held as an int here, while ArcGetAccessoryStatus keeps its tamper as a String, so copying
     * between the two needs an explicit conversion.
     */
    private int tamper;
    private String version;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public int getPowerType() {
        return powerType;
    }

    public void setPowerType(int powerType) {
        this.powerType = powerType;
    }

    public int getWifiIntensity() {
        return wifiIntensity;
    }

    public void setWifiIntensity(int wifiIntensity) {
        this.wifiIntensity = wifiIntensity;
    }

    public int getWifiSignal() {
        return wifiSignal;
    }

    public void setWifiSignal(int wifiSignal) {
        this.wifiSignal = wifiSignal;
    }

    public int getCellulSignal() {
        return cellulSignal;
    }

    public void setCellulSignal(int cellulSignal) {
        this.cellulSignal = cellulSignal;
    }

    public int getCellulIntensity() {
        return cellulIntensity;
    }

    public void setCellulIntensity(int cellulIntensity) {
        this.cellulIntensity = cellulIntensity;
    }

    public String getEthState() {
        return ethState;
    }

    public void setEthState(String ethState) {
        this.ethState = ethState;
    }

    public String getWifiState() {
        return wifiState;
    }

    public void setWifiState(String wifiState) {
        this.wifiState = wifiState;
    }

    public String getCellularState() {
        return cellularState;
    }

    public void setCellularState(String cellularState) {
        this.cellularState = cellularState;
    }

    public int getThirdGFlux() {
        return thirdGFlux;
    }

    public void setThirdGFlux(int thirdGFlux) {
        this.thirdGFlux = thirdGFlux;
    }

    public int getThirdGfluxByTime() {
        return thirdGfluxByTime;
    }

    public void setThirdGfluxByTime(int thirdGfluxByTime) {
        this.thirdGfluxByTime = thirdGfluxByTime;
    }

    public List<AlarmPartEntity> getSystemInfoList() {
        return systemInfoList;
    }

    public void setSystemInfoList(List<AlarmPartEntity> systemInfoList) {
        this.systemInfoList = systemInfoList;
    }

    public List<SimInfoBean> getSimInfo() {
        return simInfo;
    }

    public void setSimInfo(List<SimInfoBean> simInfo) {
        this.simInfo = simInfo;
    }

    public int getTamper() {
        return tamper;
    }

    public void setTamper(int tamper) {
        this.tamper = tamper;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
