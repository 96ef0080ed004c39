/*
 * Serializable record of a device being added, filled field by field through setters. Most values
 * stay raw strings. Two helpers turn deviceExist and accessType into booleans by case-insensitive
 * match, and channelNum has both an int setter and a text setter that parses.
 */
package com.mm.android.mobilecommon.entity.deviceadd;

import java.io.Serializable;
import java.util.List;

/**
 * What the cloud tells about a device the user is adding: whether it is registered ("exist") and
 * bound (bindStatus, by whom), how it connects (accessType: P2P, Easy4IP, PaaS), its model,
 * abilities, channels and state (a Status name).
 */
public class DeviceAddInfo implements Serializable {
    /**
     * The status field is a String, not this enum; Status.valueOf(status) is case-sensitive and
     * throws on other text or on null.
     */
    public enum Status {
        online, offline, sleep, upgrading
    }

    /**
     * Likewise bindStatus is stored as a String, and matching it against these names is left to
     * callers.
     */
    public enum BindStatus {
        unbind, bindByMe, bindByOther
    }

    /**
     * Public and without accessors, unlike the other fields, and null until assigned.
     */
    public List<Channel> channels;
    private String deviceSn;
    private String accessType;
    private String ability;
    private String deviceModel;
    private String modelName;
    private int channelNum;
    private String port;
    private String status;
    private String deviceExist;
    private String bindStatus;
    private String bindAcount;
    private String catalog;
    private String type;

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public String getAbility() {
        return ability;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDeviceExist() {
        return deviceExist;
    }

    public void setDeviceExist(String deviceExist) {
        this.deviceExist = deviceExist;
    }

    public String getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }

    public String getBindAcount() {
        return bindAcount;
    }

    public void setBindAcount(String bindAcount) {
        this.bindAcount = bindAcount;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Writes the same deviceSn field as setDeviceSn, so whichever of the two is called last wins.
     */
    public void setDeviceSN(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    /**
     * Takes the channel count as the cloud sends it, as text; text that is not a number counts 0.
     */
    public void setChannelNum(String channelNum) {
        // For example "4" gives 4. Text such as "4.0", " 4", "" or null makes parseInt throw
        // NumberFormatException and gives 0, and so does a number outside the int range.
        try {
            this.channelNum = Integer.parseInt(channelNum);
        } catch (Exception e) {
            this.channelNum = 0;
        }
    }

    /**
     * Whether the cloud knows the device (it is registered).
     */
    public boolean isDeviceInServer() {
        // A null deviceExist gives false, because equalsIgnoreCase returns false for a null
        // argument; "EXIST" gives true.
        return "exist".equalsIgnoreCase(deviceExist);
    }

    public boolean isP2PDev() {
        // Uses the same case-insensitive match, so "p2p" counts, while null or any other access
        // type gives false.
        return "P2P".equalsIgnoreCase(accessType);
    }
}
