/*
 * Holds one search result as four strings that are set only in the constructor and read through
 * getters. With no setters, an instance never changes after it is built. It implements
 * Serializable, so it can travel through Java serialization.
 */
package com.mm.android.deviceaddbase.bean;

import java.io.Serializable;

/**
 * A device found on the LAN: its type, detailed model, serial number and address.
 */
public class DeviceSearchInfo implements Serializable {
    private String deviceType;
    private String detailType;
    private String sn;
    private String ip;

    public DeviceSearchInfo(String deviceType, String detailType, String sn, String ip) {
        this.deviceType = deviceType;
        this.detailType = detailType;
        this.sn = sn;
        this.ip = ip;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDetailType() {
        return detailType;
    }

    public String getSn() {
        return sn;
    }

    public String getIp() {
        return ip;
    }
}
