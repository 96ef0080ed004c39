package com.mm.android.mobilecommon.entity.arc;

import java.io.Serializable;

public class ArcCreateAreaReq implements Serializable {
    private String roomName;
    private String devPassword;
    private String deviceId;
    private String devUser;

    public String getRoomName() {
        return roomName;
    }

    public String getDevPassword() {
        return devPassword;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDevUser() {
        return devUser;
    }
}
