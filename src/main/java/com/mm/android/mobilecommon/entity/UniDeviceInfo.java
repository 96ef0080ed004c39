package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

public class UniDeviceInfo implements Serializable {
    private int shareState;
    private boolean type;
    private String snCode;
    private String name;

    public int getShareState() {
        return shareState;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    public boolean getType() {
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
}
