/*
 * Adds an area id to the hub id and account kept by ArcDeviceReq; the id is boxed because null is
 * a meaningful value.
 */
package com.mm.android.mobilecommon.entity.arc;

/**
 * An alarm-hub request for the alarm parts of one area (null roomId for every area).
 */
public class AreaAlarmPartListReq extends ArcDeviceReq {
    private Integer roomId;

    public AreaAlarmPartListReq(String deviceId, String devUser, String devPassword, Integer roomId) {
        super(deviceId, devUser, devPassword);
        this.roomId = roomId;
    }

    public Integer getRoomId() {
        return roomId;
    }
}
