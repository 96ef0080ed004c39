package com.mm.android.mobilecommon.entity.arc;

import java.io.Serializable;

public class AreaAlarmPartListReq implements Serializable {
    private String devPassword;
    private String deviceId;
    private String devUser;
    private String roomId;

    public String getDevPassword() {
        return devPassword;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDevUser() {
        return devUser;
    }

    public String getRoomId() {
        return roomId;
    }
}
