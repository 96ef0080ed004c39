package com.mm.android.mobilecommon.entity.arc;

/**
 * An alarm-hub request for the alarm parts of one area (null roomId for every area).
 */
public class AreaAlarmPartListReq extends ArcDeviceReq {
    private String roomId;

    public AreaAlarmPartListReq(String deviceId, String devUser, String devPassword, String roomId) {
        super(deviceId, devUser, devPassword);
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
