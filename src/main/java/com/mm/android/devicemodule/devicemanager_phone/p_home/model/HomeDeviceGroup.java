/*
 * Mutable row model filled only through setters, so every field is null or zero until a caller
 * sets it. References to a device and a channel sit beside plain copies of a device id, name and
 * type and a history id, and nothing keeps those copies in step with the device object.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_home.model;

import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;

/**
 * A search result or history row: a device, or a channel with the device it belongs to.
 */
public class HomeDeviceGroup {

    private Device device;
    private Channel channel;
    /**
     * Stays zero unless setHistoryId is called, so a row built without it cannot be told from one
     * whose id is really zero.
     */
    private int historyId;
    private int deviceId;
    private String deviceName;
    private int deviceType;

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public int getHistoryId() {
        return historyId;
    }

    public void setHistoryId(int historyId) {
        this.historyId = historyId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
