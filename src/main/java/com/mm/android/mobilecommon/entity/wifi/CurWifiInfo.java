package com.mm.android.mobilecommon.entity.wifi;

import java.io.Serializable;

public class CurWifiInfo implements Serializable {
    private boolean linkEnable;
    private String sSID;

    public boolean isLinkEnable() {
        return linkEnable;
    }

    public String getSSID() {
        return sSID;
    }
}
