/*
 * Adds the numeric id of the area to delete to the hub id and account kept by ArcDeviceReq.
 */
package com.mm.android.mobilecommon.entity.arc;

/**
 * An alarm-hub request that deletes one area of the hub.
 */
public class ArcDeleteArcReq extends ArcDeviceReq {
    private int roomId;

    public ArcDeleteArcReq(String deviceId, String devUser, String devPassword, int roomId) {
        super(deviceId, devUser, devPassword);
        this.roomId = roomId;
    }

    public int getRoomId() {
        return roomId;
    }
}
