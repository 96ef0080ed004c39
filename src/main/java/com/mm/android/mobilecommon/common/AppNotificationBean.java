/*
 * Serializable holder for the fields of one app notification: device name, id and channel, message
 * type and device time, plus nickname, sensor, area and sensor serial. Because it is Serializable,
 * a filled instance can travel as a single value in an Intent extra or Bundle. Several field names
 * match push keys in AppNotificationTag, such as msgDeviceName, msgDeviceTime and msgNickName;
 * msgSensorSN has no matching key there. Each accessor is a plain get or set with no checks, so
 * any field may be null.
 */
package com.mm.android.mobilecommon.common;

import java.io.Serializable;

public class AppNotificationBean implements Serializable {
    private String msgDeviceName;
    private String msgDeviceId;
    private String msgChannelId;
    private String msgType;
    /**
     * Kept as the raw string; no parsing or time zone handling happens here.
     */
    private String msgDeviceTime;

    private String msgNickName;
    private String msgSensorName;
    private String msgAreaName;
    private String msgSensorSN;

    public String getMsgDeviceName() {
        return msgDeviceName;
    }

    public void setMsgDeviceName(String msgDeviceName) {
        this.msgDeviceName = msgDeviceName;
    }

    public String getMsgDeviceId() {
        return msgDeviceId;
    }

    public void setMsgDeviceId(String msgDeviceId) {
        this.msgDeviceId = msgDeviceId;
    }

    public String getMsgChannelId() {
        return msgChannelId;
    }

    public void setMsgChannelId(String msgChannelId) {
        this.msgChannelId = msgChannelId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgDeviceTime() {
        return msgDeviceTime;
    }

    public void setMsgDeviceTime(String msgDeviceTime) {
        this.msgDeviceTime = msgDeviceTime;
    }

    public String getMsgNickName() {
        return msgNickName;
    }

    public void setMsgNickName(String msgNickName) {
        this.msgNickName = msgNickName;
    }

    public String getMsgSensorName() {
        return msgSensorName;
    }

    public void setMsgSensorName(String msgSensorName) {
        this.msgSensorName = msgSensorName;
    }

    public String getMsgAreaName() {
        return msgAreaName;
    }

    public void setMsgAreaName(String msgAreaName) {
        this.msgAreaName = msgAreaName;
    }

    public String getMsgSensorSN() {
        return msgSensorSN;
    }

    public void setMsgSensorSN(String msgSensorSN) {
        this.msgSensorSN = msgSensorSN;
    }
}
