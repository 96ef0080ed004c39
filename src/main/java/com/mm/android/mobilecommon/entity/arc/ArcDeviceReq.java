package com.mm.android.mobilecommon.entity.arc;

import java.io.Serializable;

public class ArcDeviceReq implements Serializable {
    private String deviceId;
    private String devUser;
    private String devPassword;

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
