/*
 * Request object that adds an alarmPartSn to the deviceId, userId and deviceType passed to
 * ArcDeviceReq; the three-argument constructor leaves alarmPartSn null until setAlarmPartSn is
 * called.
 */
package com.mm.android.mobilecommon.entity.arc;

public class ArcDeleteAlarmPartReq extends ArcDeviceReq {

    private String alarmPartSn;

    public ArcDeleteAlarmPartReq(String deviceId, String userId, String deviceType) {
        super(deviceId, userId, deviceType);
    }

    public ArcDeleteAlarmPartReq(String deviceId, String userId, String deviceType, String alarmPartSn) {
        super(deviceId, userId, deviceType);
        this.alarmPartSn = alarmPartSn;
    }

    public String getAlarmPartSn() {
        return alarmPartSn;
    }

    public void setAlarmPartSn(String alarmPartSn) {
        this.alarmPartSn = alarmPartSn;
    }

}
