/*
 * Interface of device control calls; all but one take a Device with an android Handler, and
 * setDeviceStatus also passes a raw int status.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;

import com.mm.android.mobilecommon.entity.db.Device;

public interface DeviceControlModel {


    /**
     * This is the only call here that identifies the device by a numeric id instead of a Device
     * object.
     */
    void queryDeviceInfo(long deviceId, Handler handler);

    void getDeviceStatus(Device device, Handler handler);

    void setDeviceStatus(Device device, Handler handler, int status);

    /**
     * 配置设备参数
     */
    void configureDeviceParams(Device device, Handler handler, long deviceId, int exceptionSound, int exceptionLight, int alarmDirect, int videoCount, int recordEnable, int alarmTimeSegment, int sensorControl);

    void removeDevice(Device device, Handler handler);
}
