/*
 * Fixed after construction: subclasses pass all three values to this constructor and add their own
 * fields.
 */
package com.mm.android.mobilecommon.entity.arc;

import java.io.Serializable;

/**
 * The device part of every alarm-hub request: the hub's serial number and its account.
 */
public class ArcDeviceReq implements Serializable {
    private String deviceId;
    private String devUser;
    private String devPassword;

    /**
     * None of the three values is checked, so a null is stored as it is.
     */
    public ArcDeviceReq(String deviceId, String devUser, String devPassword) {
        this.deviceId = deviceId;
        this.devUser = devUser;
        this.devPassword = devPassword;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDevUser() {
        return devUser;
    }

    public String getDevPassword() {
        return devPassword;
    }
}
