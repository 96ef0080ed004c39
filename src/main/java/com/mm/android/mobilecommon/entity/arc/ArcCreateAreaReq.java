/*
 * Adds the new area's name to the hub id and account kept by ArcDeviceReq; the name is stored as
 * given and not checked.
 */
package com.mm.android.mobilecommon.entity.arc;

/**
 * An alarm-hub request that creates an area with this name on the hub.
 */
public class ArcCreateAreaReq extends ArcDeviceReq {
    private String roomName;

    public ArcCreateAreaReq(String deviceId, String devUser, String devPassword, String roomName) {
        super(deviceId, devUser, devPassword);
        this.roomName = roomName;
    }

    public String getRoomName() {
        return roomName;
    }
}
