/*
 * Serializable status snapshot of one device: name and id, battery and power values, Wi-Fi,
 * cellular and Ethernet readings, two data counters, tamper and version, with lists of
 * AlarmPartEntity and SimInfoBean entries. Access goes only through unchecked getters and setters,
 * and toString renders every field in one line of text. It has the same fields as the alarmbox
 * ArcDeviceInfo, but the two types are unrelated, so one cannot be cast to the other.
 */
package com.mm.android.mobilecommon.entity.arc;

import com.mm.android.mobilecommon.entity.alarmbox.SimInfoBean;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes previously serialized instances fail to deserialize.
 */
public class ArcDeviceInfo implements Serializable{
    private String deviceId;
    private String name;
    /**
     * Primitive fields default to 0, so an unset reading and a real zero look the same to callers
     * and in toString.
     */
    private int batteryPercent;
    private int powerType;
    private int tamper;
    private int wifiIntensity;
    private int wifiSignal;
    private int cellulSignal;
    private int cellulIntensity;
    private String ethState;
    private String wifiState;
    private String cellularState;
    private int thirdGFlux;
    private int thirdGfluxByTime;
    /**
     * Both lists stay null until set and are stored and returned by reference; writing this object
     * out also serializes their elements, which must then be serializable or writing fails with
     * NotSerializableException.
     */
    private List<AlarmPartEntity> systemInfoList;
    private List<SimInfoBean> simInfo;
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

    /**
     * Builds the text by plain concatenation: strings are wrapped in single quotes, lists print
     * through their own toString, and null prints as the word null. For example, with only
     * deviceId set to d1 the output starts ArcDeviceInfo{deviceId='d1', name='null',
     * batteryPercent=0, powerType=0, tamper=0 and continues in field order.
     */
    @Override
    public String toString() {
        return "ArcDeviceInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", name='" + name + '\'' +
                ", batteryPercent=" + batteryPercent +
                ", powerType=" + powerType +
                ", tamper=" + tamper +
                ", wifiIntensity=" + wifiIntensity +
                ", wifiSignal=" + wifiSignal +
                ", cellulSignal=" + cellulSignal +
                ", cellulIntensity=" + cellulIntensity +
                ", ethState='" + ethState + '\'' +
                ", wifiState='" + wifiState + '\'' +
                ", cellularState='" + cellularState + '\'' +
                ", thirdGFlux=" + thirdGFlux +
                ", thirdGfluxByTime=" + thirdGfluxByTime +
                ", systemInfoList=" + systemInfoList +
                ", simInfo=" + simInfo +
                ", version='" + version + '\'' +
                '}';
    }
}
