/*
 * Request object that extends ArcDeviceReq with a profile, a mode, a list of room ids and an area
 * name. Its four constructors telescope: each passes deviceId, userId and deviceType to the parent
 * and sets one more of these fields than the one before, leaving the rest null.
 */
package com.mm.android.mobilecommon.entity.arc;

import java.util.List;

public class ArcDeviceAreaModeReq extends ArcDeviceReq {

    private String profile;
    private String mode;
    /**
     * Stored and returned by reference, so a caller that changes the list after building the
     * request changes the request too.
     */
    private List<Integer> roomIds;
    private String areaName;

    public ArcDeviceAreaModeReq(String deviceId, String userId, String deviceType) {
        super(deviceId, userId, deviceType);
    }

    public ArcDeviceAreaModeReq(String deviceId, String userId, String deviceType, String profile, String mode) {
        super(deviceId, userId, deviceType);
        this.profile = profile;
        this.mode = mode;
    }

    public ArcDeviceAreaModeReq(String deviceId, String userId, String deviceType, String profile, String mode, List<Integer> roomIds) {
        super(deviceId, userId, deviceType);
        this.profile = profile;
        this.mode = mode;
        this.roomIds = roomIds;
    }

    /**
     * Only this constructor sets areaName; the other three leave it null until setAreaName is
     * called.
     */
    public ArcDeviceAreaModeReq(String deviceId, String userId, String deviceType, String profile, String mode, List<Integer> roomIds, String areaName) {
        super(deviceId, userId, deviceType);
        this.profile = profile;
        this.mode = mode;
        this.roomIds = roomIds;
        this.areaName = areaName;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public List<Integer> getRoomIds() {
        return roomIds;
    }

    public void setRoomIds(List<Integer> roomIds) {
        this.roomIds = roomIds;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

}
