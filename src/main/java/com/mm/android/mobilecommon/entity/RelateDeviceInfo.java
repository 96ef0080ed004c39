/*
 * Holds a related device's serial number and its state as plain text, set and read through paired
 * accessors; neither value is checked.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

public class RelateDeviceInfo implements Serializable {
    private String sn;
    private String state;

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSn() {
        return sn;
    }

    public String getState() {
        return state;
    }
}
