/*
 * Describes a cloud device by share state, type, serial code and name. Name can be set but has no
 * getter here.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

public class UniDeviceInfo implements Serializable {
    /** Kinds of cloud device that the message screens treat apart. */
    public enum DeviceType {
        BOX, SAM1000, AD2
    }

    private int shareState;
    /**
     * Null until setType is called, so a caller that switches on it must check for null first,
     * because switching on a null enum throws.
     */
    private DeviceType type;
    private String snCode;
    private String name;

    public int getShareState() {
        return shareState;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    public DeviceType getType() {
        return type;
    }

    public String getSnCode() {
        return snCode;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(DeviceType type) {
        this.type = type;
    }
}
