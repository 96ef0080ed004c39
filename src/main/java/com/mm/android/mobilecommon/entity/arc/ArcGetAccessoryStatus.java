/*
 * Holds one accessory's status readings: serial number, name, model, online flag, battery, signal
 * intensity, door and lock state, tamper and ambient temperature. Fields are public and also
 * wrapped by plain getters and setters, so reads and writes through either path act on the same
 * value.
 */
package com.mm.android.mobilecommon.entity.arc;

public class ArcGetAccessoryStatus {
    /**
     * Defaults to 0.0 when never set, which cannot be told apart from a real reading of zero.
     */
    public double ambientTemperature;
    public int batteryPercent;
    public String doorState;
    public int intensity;
    public String lockStatus;
    public String model;
    public String name;
    /**
     * An int starting at 0, while tamper here is a String, unlike the int tamper in ArcDeviceInfo.
     */
    public int online;
    public String sn;
    public String tamper;

    public double getAmbientTemperature() {
        return ambientTemperature;
    }

    public void setAmbientTemperature(double ambientTemperature) {
        this.ambientTemperature = ambientTemperature;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getTamper() {
        return tamper;
    }

    public void setTamper(String tamper) {
        this.tamper = tamper;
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

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public int getIntensity() {
        return intensity;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

}
